/*
 * Binds the views of the PlayerLayout.roundVideoPlayer layout, whose ids come from PlayerIds
 * rather than ScreenIds. inflate creates the tree without attaching it, adds it to the parent when
 * asked and calls bind. bind finds four children in a fixed order and builds the instance only if
 * all of them exist; otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.player;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.player.PlayerIds;
import app.player.PlayerLayout;

public final class RoundVideoPlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AspectRatioFrameLayout aspectFrame;

    public final ImageView coverImage;

    public final PlayerView playerView;

    public final AppCompatTextView titleText;

    private RoundVideoPlayerBinding(ConstraintLayout rootView, AspectRatioFrameLayout aspectFrame,
            ImageView coverImage, PlayerView playerView, AppCompatTextView titleText) {
        this.rootView = rootView;
        this.aspectFrame = aspectFrame;
        this.coverImage = coverImage;
        this.playerView = playerView;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent-less overload exists here. To inflate without a parent, pass null with
     * attachToParent set to false, because true with a null parent makes addView throw.
     */
    public static RoundVideoPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(PlayerLayout.roundVideoPlayer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RoundVideoPlayerBinding bind(View rootView) {
        // Lookups run in this order: titleText, coverImage, playerView, aspectFrame. id is updated
        // before each lookup for the error message.
        int id = PlayerIds.titleText;
        AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = PlayerIds.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage != null) {
                id = PlayerIds.playerView;
                PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                if (playerView != null) {
                    id = PlayerIds.aspectFrame;
                    AspectRatioFrameLayout aspectFrame = ViewBindings.findChildViewById(rootView, id);
                    if (aspectFrame != null) {
                        // The cast fails with ClassCastException if the root is not a
                        // ConstraintLayout.
                        return new RoundVideoPlayerBinding((ConstraintLayout) rootView, aspectFrame, coverImage,
                                playerView, titleText);
                    }
                }
            }
        }
        // Example: with no aspect frame, the first three lookups succeed and the message names the
        // resource of PlayerIds.aspectFrame.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
