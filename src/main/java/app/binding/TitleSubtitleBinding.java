/*
 * Binds the layout inflated from AnimatorIds.titleSubtitle, with a ConstraintLayout root, to a
 * title and a subtitle TextView. inflate creates the tree and passes its root to bind. bind finds
 * both children by id and returns a binding only when both exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ids.AnimatorIds;
import app.resource.ids.ViewIds;

public final class TitleSubtitleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    private TitleSubtitleBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so that the new root, not the parent, is what bind receives.
        View root = inflater.inflate(AnimatorIds.titleSubtitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleSubtitleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // titleText is filled from the view with id primaryText.
            id = ViewIds.primaryText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Only reached once the title was found, so a missing subtitle is reported by its own
            // id.
            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new TitleSubtitleBinding((ConstraintLayout) rootView, titleText, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message holds the resource name of whichever id was stored last.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
