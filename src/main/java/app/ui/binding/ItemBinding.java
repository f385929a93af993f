/*
 * Binds the title and thumbnail views of the ScreenLayouts.item layout. inflate creates the tree
 * without attaching it, adds it to the parent on request and calls bind. bind finds both children
 * and builds the instance, or throws a NullPointerException that names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.home.feed.ScreenIds;
import app.home.feed.ScreenLayouts;

/**
 * View binding for the item layout.
 */
public final class ItemBinding implements ViewBinding {
    private ItemBinding(ConstraintLayout root, TextView title, ShapeableImageView thumbnail) {
        this.root = root;
        this.title = title;
        this.thumbnail = thumbnail;
    }
    
    /** The root ConstraintLayout */
    private final ConstraintLayout root;
    
    public final TextView title;
    
    public final ShapeableImageView thumbnail;
    
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
    
    /** Inflate this layout */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout params for the layout's root; attaching happens below
        // and needs a non-null parent.
        View view = inflater.inflate(ScreenLayouts.item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
    
    /** Bind views from the layout */
    public static ItemBinding bind(View rootView) {
        // title is looked up first; if it is missing, thumbnail is never searched and the error
        // names ScreenIds.title.
        int id = ScreenIds.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ScreenIds.thumbnail;
            ShapeableImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail != null) {
                // A root that is not a ConstraintLayout throws ClassCastException here.
                return new ItemBinding((ConstraintLayout) rootView, title, thumbnail);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
