/*
 * Binds the list screen, whose root is an ImpactWrapSwipeRefreshLayout holding an error view, a
 * RecyclerView, a ComposeView, an empty-state layout and a footer. inflate creates the layout and
 * delegates to bind. bind resolves the children in order and takes the refresh layout from the
 * root itself. The binding is built only when every required child exists; otherwise bind throws
 * with the missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ImpactWrapSwipeRefreshLayout rootView;

  @NonNull
  public final InlineErrorView errorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ComposeView composeView;

  /**
   * The same object as the root: bind assigns it from rootView instead of looking it up, so
   * refreshLayout and getRoot() return one instance.
   */
  @NonNull
  public final ImpactWrapSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout emptyLayout;

  /**
   * Typed only as View, so the footer may be of any view class.
   */
  @NonNull
  public final View footer;

  private ListScreenBinding(@NonNull ImpactWrapSwipeRefreshLayout rootView,
      @NonNull InlineErrorView errorView, @NonNull RecyclerView recyclerView,
      @NonNull ComposeView composeView, @NonNull ImpactWrapSwipeRefreshLayout refreshLayout,
      @NonNull ConstraintLayout emptyLayout, @NonNull View footer) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.composeView = composeView;
    this.refreshLayout = refreshLayout;
    this.emptyLayout = emptyLayout;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ImpactWrapSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is returned detached and without
   * parent layout params.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(LayoutIds.screen_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // For example, if list_error_view is found but list_recycler_view is not, id holds
    // Ids.list_recycler_view at the break, and the message names it.
    missingId: {
      id = Ids.list_error_view;
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = Ids.list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.list_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast runs in the middle of the lookups. If the root is the wrong type,
      // ClassCastException is thrown here even when the empty layout or the footer is also
      // missing.
      ImpactWrapSwipeRefreshLayout refreshLayout = (ImpactWrapSwipeRefreshLayout) rootView;

      id = Ids.list_empty_layout;
      ConstraintLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = Ids.list_footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root passed here and refreshLayout are the same object, cast twice.
      return new ListScreenBinding((ImpactWrapSwipeRefreshLayout) rootView, errorView, recyclerView,
          composeView, refreshLayout, emptyLayout, footer);
    }
    // Runs only after a break, turning the failed ID into its resource name for the message.
    // getResourceName throws Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
