/*
 * Binds the layout inflated from AnimatorIds.thumbnailCard, with a ConstraintLayout root, to a
 * thumbnail image and two text views. inflate creates the tree, optionally adds it to the given
 * parent, and passes the root to bind. bind looks up the three children in a fixed order. It
 * returns a binding only when all are found; otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ids.AnimatorIds;
import app.resource.ids.ViewIds;

public final class ThumbnailCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView detailText;

    private ThumbnailCardBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView thumbnailImage, @NonNull TextView nameText,
                                 @NonNull TextView detailText) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.nameText = nameText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThumbnailCardBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false still gives the root layout params built from
        // parent. The root itself is then added with addView only if requested.
        View root = inflater.inflate(AnimatorIds.thumbnailCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThumbnailCardBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id pointing at the view
        // that failed.
        missingId: {
            id = ViewIds.thumbnailImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            // A view with this id that is not a TextView makes the assignment throw
            // ClassCastException rather than break out.
            id = ViewIds.nameText;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = ViewIds.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ThumbnailCardBinding((ConstraintLayout) rootView, thumbnailImage, nameText,
                    detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Throws a NullPointerException instead of returning a partial binding, so every public
        // field is non-null once an object exists.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
