/*
 * Binds the layout inflated from AnimatorIds.scrollDetail, whose root must be a ScrollView, to ten
 * typed children: two images and eight text views. inflate creates the tree, optionally adds it to
 * a parent, and hands the root to bind. bind fetches each child by id in one fixed order. It stops
 * at the first one missing and throws a NullPointerException carrying that id's resource name.
 * Only a binding with all ten children can exist, and its fields are final, so callers can read
 * them without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.ids.AnimatorIds;
import app.resource.ids.ViewIds;

/**
 * The root is typed as ScrollView, unlike the ConstraintLayout roots of the sibling bindings, so
 * getRoot returns a ScrollView.
 */
public final class ScrollDetailBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final ImageView heroImage;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView duration;

    @NonNull
    public final TextView level;

    @NonNull
    public final TextView equipment;

    @NonNull
    public final TextView caloriesText;

    @NonNull
    public final TextView trainerName;

    @NonNull
    public final ImageView trainerAvatar;

    /**
     * Parameters are assigned positionally. Eight of them are TextViews, so passing them in a
     * different order from bind would still compile but would wire the wrong views.
     */
    private ScrollDetailBinding(@NonNull ScrollView rootView, @NonNull ImageView heroImage,
                                @NonNull TextView title, @NonNull TextView subtitle,
                                @NonNull TextView description, @NonNull TextView duration,
                                @NonNull TextView level, @NonNull TextView equipment,
                                @NonNull TextView caloriesText, @NonNull TextView trainerName,
                                @NonNull ImageView trainerAvatar) {
        this.rootView = rootView;
        this.heroImage = heroImage;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.duration = duration;
        this.level = level;
        this.equipment = equipment;
        this.caloriesText = caloriesText;
        this.trainerName = trainerName;
        this.trainerAvatar = trainerAvatar;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no layout params come from a parent, and the view is never
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, which would return the parent rather
        // than the new root. The root is added by hand instead, and this needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(AnimatorIds.scrollDetail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        // The labeled block lets every failed lookup jump to one shared error path, with id still
        // holding the last id tried.
        int id;
        missingId: {
            id = ViewIds.heroImage;
            ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
            if (heroImage == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            // If both description and level are missing, the exception names description, because
            // the lookups stop at the first failure.
            id = ViewIds.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = ViewIds.level;
            TextView level = ViewBindings.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }

            id = ViewIds.equipment;
            TextView equipment = ViewBindings.findChildViewById(rootView, id);
            if (equipment == null) {
                break missingId;
            }

            // caloriesText is filled from the view with id calories.
            id = ViewIds.calories;
            TextView caloriesText = ViewBindings.findChildViewById(rootView, id);
            if (caloriesText == null) {
                break missingId;
            }

            id = ViewIds.trainerName;
            TextView trainerName = ViewBindings.findChildViewById(rootView, id);
            if (trainerName == null) {
                break missingId;
            }

            // trainerAvatar is filled from the view with id trainerImage.
            id = ViewIds.trainerImage;
            ImageView trainerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (trainerAvatar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ScrollView.
            return new ScrollDetailBinding((ScrollView) rootView, heroImage, title, subtitle,
                    description, duration, level, equipment, caloriesText, trainerName,
                    trainerAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
