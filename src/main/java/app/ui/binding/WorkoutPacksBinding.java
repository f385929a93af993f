/*
 * View binding for the workout packs layout, whose root is the swipe refresh layout: inflate
 * builds the tree from the layout id, and bind finds the list and the error view below the root,
 * throwing with the missing id's name if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import res.Ids;
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;

/**
 * Binding whose root is the swipe refresh layout; refreshLayout is the root itself.
 */
public final class WorkoutPacksBinding implements ViewBinding {
  @NonNull
  private final ImpactWrapSwipeRefreshLayout rootView;

  /**
   * Same object as rootView, exposed publicly under its own name while rootView stays private
   * behind getRoot.
   */
  @NonNull
  public final ImpactWrapSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final InlineErrorView errorView;

  /**
   * Private: instances come only from bind, after both lookups succeed.
   */
  private WorkoutPacksBinding(@NonNull ImpactWrapSwipeRefreshLayout rootView, @NonNull ImpactWrapSwipeRefreshLayout refreshLayout, @NonNull RecyclerView recycler, @NonNull InlineErrorView errorView) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recycler = recycler;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public ImpactWrapSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutPacksBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutPacksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null for addView.
    View root = inflater.inflate(LayoutIds.workoutPacks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutPacksBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    missingId: {
      // The root is never looked up, since findChildViewById only searches below it; refreshLayout
      // comes from the root cast instead.
      id = Ids.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = Ids.errorView;
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // Both arguments are the same cast of the root and fail with ClassCastException if it is not
      // an ImpactWrapSwipeRefreshLayout.
      return new WorkoutPacksBinding((ImpactWrapSwipeRefreshLayout) rootView, (ImpactWrapSwipeRefreshLayout) rootView, recycler, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
