/*
 * Wraps the layout inflated from AnimatorIds.iconLabelValue, whose root must be a
 * ConstraintLayout, and holds typed references to its icon, label and value children. inflate
 * builds the view tree and passes its root to bind. bind looks up each child by id in a fixed
 * order and either returns a complete binding or throws, naming the first id it could not find.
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

public final class IconLabelValueBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    private IconLabelValueBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull ImageView iconImage, @NonNull TextView labelText,
                                  @NonNull TextView valueText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconLabelValueBinding inflate(@NonNull LayoutInflater inflater,
                                                @NonNull ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false. When asked to attach, LayoutInflater returns
        // the parent instead of the new root, and bind needs the root. Passing parent still lets
        // the inflater build layout params from it.
        View root = inflater.inflate(AnimatorIds.iconLabelValue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconLabelValueBinding bind(@NonNull View rootView) {
        // id is set before each lookup, so after a break it holds the id of the view that was
        // missing.
        int id;
        missingId: {
            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            // The value field is filled from the view with id primaryText.
            id = ViewIds.primaryText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. Each typed
            // assignment above likewise throws if the found view has another class.
            return new IconLabelValueBinding((ConstraintLayout) rootView, iconImage, labelText,
                    valueText);
        }
        // getResourceName turns the numeric id into its readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
