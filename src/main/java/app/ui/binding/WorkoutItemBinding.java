/*
 * Binds the views of the ScreenLayouts.workoutItem layout to typed fields. inflate creates the
 * tree detached from the parent, adds it by hand when asked and passes it to bind. bind looks up
 * fifteen children in a fixed order and builds the instance only if every one is found; the first
 * missing view ends the chain with a NullPointerException that names its id. The root must be a
 * ConstraintLayout, and contentRoot is a separate ConstraintLayout found among its descendants.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.home.feed.ScreenIds;
import app.home.feed.ScreenLayouts;

/**
 * View binding for the workout item layout.
 */
public final class WorkoutItemBinding implements ViewBinding {
    /**
     * Only bind calls this. Seven parameters are TextView and two are ImageView, so arguments that
     * trade places still compile but bind the wrong views; keep the call in bind in this order.
     */
    private WorkoutItemBinding(ConstraintLayout root, Barrier barrier, ConstraintLayout contentRoot,
            TextView dateText, View divider, FlexboxLayout flexTags, View footerDivider, TextView footerText,
            ImageView icon, TextView labelText, TextView priceText, TextView subtitle, TextView titleText,
            ImageView badgeIcon, LinearLayout tagsLayout, TextView statusText) {
        this.root = root;
        this.barrier = barrier;
        this.contentRoot = contentRoot;
        this.dateText = dateText;
        this.divider = divider;
        this.flexTags = flexTags;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
        this.icon = icon;
        this.labelText = labelText;
        this.priceText = priceText;
        this.subtitle = subtitle;
        this.titleText = titleText;
        this.badgeIcon = badgeIcon;
        this.tagsLayout = tagsLayout;
        this.statusText = statusText;
    }

    /**
     * The root ConstraintLayout
     */
    private final ConstraintLayout root;

    /**
     * Looked up like the other children even though a Barrier only positions its siblings, so bind
     * fails if the layout drops it.
     */
    public final Barrier barrier;

    /**
     * Inner ConstraintLayout found under ScreenIds.contentRoot; it is a different view from the
     * root returned by getRoot.
     */
    public final ConstraintLayout contentRoot;

    public final TextView dateText;

    /**
     * Found under ScreenIds.itemDivider.
     */
    public final View divider;

    public final FlexboxLayout flexTags;

    public final View footerDivider;

    public final TextView footerText;

    /**
     * Found under ScreenIds.itemIcon; the field name and the id name differ here.
     */
    public final ImageView icon;

    public final TextView labelText;

    public final TextView priceText;

    public final TextView subtitle;

    /**
     * Found under ScreenIds.workoutTitle.
     */
    public final TextView titleText;

    public final ImageView badgeIcon;

    public final LinearLayout tagsLayout;

    /**
     * Found under ScreenIds.emptyText, the same id constant ListScreenBinding uses for its
     * emptyText field.
     */
    public final TextView statusText;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflate this layout
     */
    public static WorkoutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so parent only supplies layout params and the
        // layout's own root is returned; with a null parent no layout params are generated.
        View view = inflater.inflate(ScreenLayouts.workoutItem, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind views from the layout
     */
    public static WorkoutItemBinding bind(View rootView) {
        // Lookups run in this order: barrier, dateText, footerText, icon, labelText, priceText,
        // badgeIcon, subtitle, tagsLayout, titleText, flexTags, divider, statusText,
        // footerDivider, contentRoot. id is overwritten before each lookup, so the error path
        // below reports the first view that was not found.
        int id = ScreenIds.barrier;
        Barrier barrier = ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = ScreenIds.dateText;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText != null) {
                id = ScreenIds.footerText;
                TextView footerText = ViewBindings.findChildViewById(rootView, id);
                if (footerText != null) {
                    id = ScreenIds.itemIcon;
                    ImageView icon = ViewBindings.findChildViewById(rootView, id);
                    if (icon != null) {
                        id = ScreenIds.labelText;
                        TextView labelText = ViewBindings.findChildViewById(rootView, id);
                        if (labelText != null) {
                            id = ScreenIds.priceText;
                            TextView priceText = ViewBindings.findChildViewById(rootView, id);
                            if (priceText != null) {
                                id = ScreenIds.badgeIcon;
                                ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
                                if (badgeIcon != null) {
                                    id = ScreenIds.subtitle;
                                    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
                                    if (subtitle != null) {
                                        id = ScreenIds.tagsLayout;
                                        LinearLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
                                        if (tagsLayout != null) {
                                            id = ScreenIds.workoutTitle;
                                            TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                            if (titleText != null) {
                                                id = ScreenIds.flexTags;
                                                FlexboxLayout flexTags = ViewBindings.findChildViewById(rootView, id);
                                                if (flexTags != null) {
                                                    id = ScreenIds.itemDivider;
                                                    View divider = ViewBindings.findChildViewById(rootView, id);
                                                    if (divider != null) {
                                                        id = ScreenIds.emptyText;
                                                        TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                        if (statusText != null) {
                                                            id = ScreenIds.footerDivider;
                                                            View footerDivider = ViewBindings.findChildViewById(rootView,
                                                                    id);
                                                            if (footerDivider != null) {
                                                                id = ScreenIds.contentRoot;
                                                                ConstraintLayout contentRoot = ViewBindings
                                                                        .findChildViewById(rootView, id);
                                                                if (contentRoot != null) {
                                                                    // The root is cast, not looked up; a root of another
                                                                    // type throws ClassCastException only after all
                                                                    // fifteen lookups have succeeded.
                                                                    return new WorkoutItemBinding((ConstraintLayout) rootView,
                                                                            barrier, contentRoot, dateText, divider,
                                                                            flexTags, footerDivider, footerText, icon,
                                                                            labelText, priceText, subtitle, titleText,
                                                                            badgeIcon, tagsLayout, statusText);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the constant of the failed lookup. Example: a layout without the badge icon
        // passes the first six lookups, id becomes ScreenIds.badgeIcon, that lookup yields null,
        // and the message names that id's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
