/*
 * Binds the views of the ScreenLayouts.packFragment layout to typed fields so callers can reach
 * them without repeated lookups. inflate creates the view tree detached from any parent, adds it
 * to the parent when asked and hands it to bind. bind looks up twenty-one children by their
 * ScreenIds constants in a fixed order, binds two of them as nested bindings and builds the
 * instance only when every lookup succeeds. A failed lookup ends the chain and throws with the
 * name of the missing id. The root itself is a swipe-refresh layout, exposed both through getRoot
 * and through the refreshLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import app.home.feed.ScreenIds;
import app.home.feed.ScreenLayouts;

import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader;
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;

public final class PackFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated tree, cast from the view passed to bind; the same object is also stored
     * in refreshLayout.
     */
    private final ImpactWrapSwipeRefreshLayout rootView;

    public final AppBarLayout appBar;

    public final ConstraintLayout contentLayout;

    public final CoordinatorLayout coordinator;

    public final NestedScrollView scrollView;

    public final ImageView coverImage;

    /**
     * Not looked up as a child: bind fills it with the cast root, so it always equals rootView.
     */
    public final ImpactWrapSwipeRefreshLayout refreshLayout;

    public final LottieAnimationView animationView;

    public final Button actionButton;

    public final ImageView badgeImage;

    public final FrameLayout frame;

    public final ImageView icon;

    public final ImpactWrapFullScreenLoader loader;

    public final View divider;

    public final View dividerBottom;

    public final View footer;

    public final View separator;

    /**
     * A nested binding, built by SummaryViewBinding.bind from the child found under
     * ScreenIds.emptyState, not a view itself.
     */
    public final SummaryViewBinding emptyState;

    /**
     * A nested binding, built by HeaderStubBinding.bind from the child found under
     * ScreenIds.headerStub.
     */
    public final HeaderStubBinding headerStub;

    public final TextView titleText;

    public final Toolbar toolbar;

    public final TabLayout tabs;

    public final PlayerView playerView;

    /**
     * Only bind calls this. Arguments are positional and several share a type (three ImageView,
     * four plain View), so swapping two in the call still compiles but wires fields to the wrong
     * views; keep the call in bind in the same order as this list.
     */
    private PackFragmentBinding(ImpactWrapSwipeRefreshLayout rootView, AppBarLayout appBar,
            ConstraintLayout contentLayout, CoordinatorLayout coordinator, NestedScrollView scrollView,
            ImageView coverImage, ImpactWrapSwipeRefreshLayout refreshLayout, LottieAnimationView animationView,
            Button actionButton, ImageView badgeImage, FrameLayout frame, ImageView icon,
            ImpactWrapFullScreenLoader loader, View divider, View dividerBottom, View footer, View separator,
            SummaryViewBinding emptyState, HeaderStubBinding headerStub, TextView titleText, Toolbar toolbar,
            TabLayout tabs, PlayerView playerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.contentLayout = contentLayout;
        this.coordinator = coordinator;
        this.scrollView = scrollView;
        this.coverImage = coverImage;
        this.refreshLayout = refreshLayout;
        this.animationView = animationView;
        this.actionButton = actionButton;
        this.badgeImage = badgeImage;
        this.frame = frame;
        this.icon = icon;
        this.loader = loader;
        this.divider = divider;
        this.dividerBottom = dividerBottom;
        this.footer = footer;
        this.separator = separator;
        this.emptyState = emptyState;
        this.headerStub = headerStub;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.tabs = tabs;
        this.playerView = playerView;
    }

    @Override
    public ImpactWrapSwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params generated from a parent, and the
     * caller must attach getRoot wherever it is shown.
     */
    public static PackFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PackFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so LayoutInflater returns the layout's own
        // root rather than the parent; a non-null parent is still used to build layout params for
        // that root.
        View root = inflater.inflate(ScreenLayouts.packFragment, parent, false);
        // Attaching is done by hand afterwards; when attachToParent is true, parent must not be
        // null or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in the shared id variable, so when a check fails the code
     * below the nest reports exactly the view that was missing. Lookups run in this order:
     * coverImage, contentLayout, actionButton, divider, dividerBottom, appBar, scrollView,
     * coordinator, emptyState, loader, playerView, badgeImage, frame, icon, animationView,
     * titleText, footer, tabs, toolbar, separator, headerStub. ViewBindings.findChildViewById
     * searches only within rootView's children, so a rootView that is not a ViewGroup fails at the
     * first lookup.
     */
    public static PackFragmentBinding bind(View rootView) {
        int id = ScreenIds.coverImage;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage != null) {
            id = ScreenIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout != null) {
                id = ScreenIds.actionButton;
                Button actionButton = ViewBindings.findChildViewById(rootView, id);
                if (actionButton != null) {
                    id = ScreenIds.divider;
                    // The dividers, footer and separator are typed as plain View, so the binding
                    // does not depend on their concrete classes.
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = ScreenIds.dividerBottom;
                        View dividerBottom = ViewBindings.findChildViewById(rootView, id);
                        if (dividerBottom != null) {
                            id = ScreenIds.appBar;
                            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
                            if (appBar != null) {
                                id = ScreenIds.scrollView;
                                NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                if (scrollView != null) {
                                    id = ScreenIds.coordinator;
                                    CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
                                    if (coordinator != null) {
                                        id = ScreenIds.emptyState;
                                        View emptyStateView = ViewBindings.findChildViewById(rootView, id);
                                        if (emptyStateView != null) {
                                            // The included layout is bound at once, before the
                                            // later lookups; any exception from
                                            // SummaryViewBinding.bind propagates from here and the
                                            // later views are never looked up.
                                            SummaryViewBinding emptyState = SummaryViewBinding.bind(emptyStateView);
                                            id = ScreenIds.loader;
                                            ImpactWrapFullScreenLoader loader = ViewBindings.findChildViewById(rootView,
                                                    id);
                                            if (loader != null) {
                                                id = ScreenIds.playerView;
                                                PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
                                                if (playerView != null) {
                                                    id = ScreenIds.badgeImage;
                                                    ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
                                                    if (badgeImage != null) {
                                                        id = ScreenIds.frame;
                                                        FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
                                                        if (frame != null) {
                                                            id = ScreenIds.icon;
                                                            ImageView icon = ViewBindings.findChildViewById(rootView, id);
                                                            if (icon != null) {
                                                                id = ScreenIds.animationView;
                                                                LottieAnimationView animationView = ViewBindings
                                                                        .findChildViewById(rootView, id);
                                                                if (animationView != null) {
                                                                    id = ScreenIds.titleText;
                                                                    TextView titleText = ViewBindings
                                                                            .findChildViewById(rootView, id);
                                                                    if (titleText != null) {
                                                                        id = ScreenIds.footer;
                                                                        View footer = ViewBindings.findChildViewById(rootView,
                                                                                id);
                                                                        if (footer != null) {
                                                                            // The root is cast rather than looked up, because
                                                                            // the child search never returns rootView itself. A
                                                                            // root of another type throws ClassCastException
                                                                            // here, only after seventeen lookups have already
                                                                            // succeeded.
                                                                            ImpactWrapSwipeRefreshLayout refreshLayout = (ImpactWrapSwipeRefreshLayout) rootView;
                                                                            id = ScreenIds.tabs;
                                                                            TabLayout tabs = ViewBindings
                                                                                    .findChildViewById(rootView, id);
                                                                            if (tabs != null) {
                                                                                id = ScreenIds.toolbar;
                                                                                Toolbar toolbar = ViewBindings
                                                                                        .findChildViewById(rootView, id);
                                                                                if (toolbar != null) {
                                                                                    id = ScreenIds.separator;
                                                                                    View separator = ViewBindings
                                                                                            .findChildViewById(rootView, id);
                                                                                    if (separator != null) {
                                                                                        id = ScreenIds.headerStub;
                                                                                        View headerStubView = ViewBindings
                                                                                                .findChildViewById(rootView, id);
                                                                                        if (headerStubView != null) {
                                                                                            // Bound last, so HeaderStubBinding.bind runs only
                                                                                            // after all twenty other lookups have succeeded.
                                                                                            HeaderStubBinding headerStub = HeaderStubBinding
                                                                                                    .bind(headerStubView);
                                                                                            // The cast root fills both the rootView and the
                                                                                            // refreshLayout parameters, so getRoot() and
                                                                                            // refreshLayout return the same object.
                                                                                            return new PackFragmentBinding(
                                                                                                    refreshLayout, appBar,
                                                                                                    contentLayout, coordinator,
                                                                                                    scrollView, coverImage,
                                                                                                    refreshLayout, animationView,
                                                                                                    actionButton, badgeImage,
                                                                                                    frame, icon, loader, divider,
                                                                                                    dividerBottom, footer,
                                                                                                    separator, emptyState,
                                                                                                    headerStub, titleText,
                                                                                                    toolbar, tabs, playerView);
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
                            }
                        }
                    }
                }
            }
        }
        // Reached when any check fails; id still holds the constant of the first missing view.
        // Example: if the layout has no divider, the first three lookups succeed, id is set to
        // ScreenIds.divider, that lookup returns null, and the message ends with that id's full
        // resource name. An id that no resource carries makes getResourceName throw
        // Resources.NotFoundException instead.
        String resourceName = rootView.getResources().getResourceName(id);
        // The error is a NullPointerException, so callers handling a missing view must catch that
        // type.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
