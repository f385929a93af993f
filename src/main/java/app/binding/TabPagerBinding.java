/*
 * Binds the layout inflated from AnimatorIds.tabPager, with a ConstraintLayout root, to its
 * TabLayout and ViewPager2 children. inflate creates the tree and calls bind. bind finds both
 * children by id and throws a NullPointerException naming the first one it can't find. Nothing
 * here connects the tabs to the pager or sets an adapter; the caller does that through the public
 * fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.resource.ids.AnimatorIds;
import app.resource.ids.ViewIds;

public final class TabPagerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager2 pager;

    private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
                            @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the returned view is the new root and not the parent.
        // Attaching, when asked for, is done afterwards with addView.
        View root = inflater.inflate(AnimatorIds.tabPager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabPagerBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The tab layout is checked first, so if both children are missing the exception names
            // tabLayout.
            id = ViewIds.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = ViewIds.pager;
            // The assignment throws ClassCastException if the view with this id is not a
            // ViewPager2.
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            return new TabPagerBinding((ConstraintLayout) rootView, tabLayout, pager);
        }
        // Only reached by a break, when id still holds the child that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
