/*
 * Binds a list-item layout to typed view references: inflate creates the view from
 * ListItemLayouts.listItem and passes it to bind, which looks up the icon, title, image, arrow and
 * subtitle children by id and keeps them in public final fields. Binding fails with a
 * NullPointerException naming the first id not found, so a layout must contain all five views.
 * getRoot returns the root, which must be a ConstraintLayout.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ui.ListItemIds;
import ui.ListItemLayouts;

public final class ListItemBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    public final ImageView arrowView;

    public final ImageView iconView;

    public final ImageView imageView;

    public final TextView subtitleView;

    public final TextView titleView;

    private ListItemBinding(androidx.constraintlayout.widget.ConstraintLayout rootView,
            ImageView iconView,
            TextView titleView,
            ImageView imageView,
            ImageView arrowView,
            TextView subtitleView) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.iconView = iconView;
        this.imageView = imageView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ListItemBinding bind(View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path; id always holds the
        // last id tried, so if icon is found but title is not, the message names the title id.
        missingId: {
            id = ListItemIds.icon;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ListItemIds.title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ListItemIds.image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = ListItemIds.arrow;
            ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = ListItemIds.subtitle;
            TextView subtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root view is not a ConstraintLayout, even
            // when all five children were found.
            return new ListItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, iconView,
                    titleView, imageView, arrowView, subtitleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets a non-null parent supply layout parameters;
        // the view is then added by hand only when asked, and passing true with a null parent
        // fails at addView.
        View root = inflater.inflate(ListItemLayouts.listItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
