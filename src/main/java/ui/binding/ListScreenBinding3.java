/*
 * Gives typed access to six child views of a screen whose root is a FrameLayout: an ImageView, a
 * ComposeView, two TextViews, an InlineErrorView and an ImpactWrapSwipeRefreshLayout. Both inflate
 * overloads build LayoutIds.listScreen and pass its root to bind. bind checks each id in turn,
 * then either builds the binding or throws with the resource name of the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;
import res.Ids;
import app.resources.LayoutIds;

public final class ListScreenBinding3 implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView stateImage;

  /**
   * Named overlayCompose here, but bind fills it from Ids.listCompose, not Ids.overlayCompose.
   * Renaming either side must keep that pairing.
   */
  @NonNull
  public final ComposeView overlayCompose;

  @NonNull
  public final TextView description;

  @NonNull
  public final InlineErrorView errorView;

  @NonNull
  public final ImpactWrapSwipeRefreshLayout nestedScroll;

  @NonNull
  public final TextView label;

  private ListScreenBinding3(@NonNull final FrameLayout rootView,
      @NonNull final ImageView stateImage, @NonNull final ComposeView overlayCompose,
      @NonNull final TextView description, @NonNull final InlineErrorView errorView,
      @NonNull final ImpactWrapSwipeRefreshLayout nestedScroll, @NonNull final TextView label) {
    this.rootView = rootView;
    this.stateImage = stateImage;
    this.overlayCompose = overlayCompose;
    this.description = description;
    this.errorView = errorView;
    this.nestedScroll = nestedScroll;
    this.label = label;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets layout params be generated from parent while
    // still returning the layout's own root. The addView below then attaches it only on request,
    // which requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding3 bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = Ids.stateImage;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      // This is the only lookup whose id differs from the field name. A layout that uses
      // Ids.overlayCompose instead would stop here.
      id = Ids.listCompose;
      ComposeView overlayCompose = ViewBindings.findChildViewById(rootView, id);
      if (overlayCompose == null) {
        break missingId;
      }

      id = Ids.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = Ids.errorView;
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = Ids.nestedScroll;
      ImpactWrapSwipeRefreshLayout nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
        break missingId;
      }

      // label is the last lookup, so a missing label is reported only after the other five views
      // have all been found.
      id = Ids.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The FrameLayout cast runs after all six lookups. A different root class raises
      // ClassCastException, not the missing-view error.
      return new ListScreenBinding3((FrameLayout) rootView, stateImage, overlayCompose,
          description, errorView, nestedScroll, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
