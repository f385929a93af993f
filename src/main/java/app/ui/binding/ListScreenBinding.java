/*
 * Binds the views of the ScreenLayouts.listScreen layout to typed fields. inflate creates the tree
 * detached, adds it to the parent when asked and passes it to bind. bind looks up five children in
 * a fixed order and builds the instance only when all are found; otherwise it throws a
 * NullPointerException that names the first missing id. The swipe-refresh layout here is a child
 * found by id, and the root is a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.home.feed.ScreenIds;
import app.home.feed.ScreenLayouts;

import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;

public final class ListScreenBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final InlineErrorView errorView;

    public final TextView emptyText;

    public final ImageView icon;

    public final RecyclerView recyclerView;

    public final ImpactWrapSwipeRefreshLayout refreshLayout;

    private ListScreenBinding(FrameLayout rootView, InlineErrorView errorView, TextView emptyText, ImageView icon,
            RecyclerView recyclerView, ImpactWrapSwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.emptyText = emptyText;
        this.icon = icon;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with a null parent and no attaching, so the root gets no layout params
     * generated from a parent.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ScreenLayouts.listScreen, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        // Lookups run in this order: icon, errorView, recyclerView, refreshLayout, emptyText. id
        // tracks the current lookup so the error message can name it.
        int id = ScreenIds.listIcon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ScreenIds.errorView;
            InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView != null) {
                id = ScreenIds.recyclerView;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = ScreenIds.listRefreshLayout;
                    ImpactWrapSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
                    if (refreshLayout != null) {
                        id = ScreenIds.emptyText;
                        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                        if (emptyText != null) {
                            // A root that is not a FrameLayout throws ClassCastException here,
                            // after all five lookups have succeeded.
                            return new ListScreenBinding((FrameLayout) rootView, errorView, emptyText, icon,
                                    recyclerView, refreshLayout);
                        }
                    }
                }
            }
        }
        // Example: if the recycler view is absent, icon and errorView are found, id becomes
        // ScreenIds.recyclerView and the message names that id's resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
