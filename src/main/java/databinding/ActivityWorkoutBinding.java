/*
 * Ties the workout screen layout to typed fields: inflate builds the layout without attaching it,
 * optionally adds the root to a parent and hands it to bind, which finds the four required
 * children and builds the binding. bind stops at the first view it cannot find and throws with
 * that view's resource name, so a layout that drops or renames one fails at inflation rather than
 * later. Fields are final and set once in the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import res.Ids;
import si.garratia.kotlinova.ui.views.FullScreenProgressBar;

/**
 * Binding for the workout screen: the navigation host, two Compose overlays and the loading view.
 */
public final class ActivityWorkoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView navHostContainer;

  @NonNull
  public final ComposeView issuesComposeView;

  @NonNull
  public final ComposeView pauseOverlayComposeView;

  @NonNull
  public final FullScreenProgressBar loadingView;

  private ActivityWorkoutBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView navHostContainer, @NonNull ComposeView issuesComposeView, @NonNull ComposeView pauseOverlayComposeView, @NonNull FullScreenProgressBar loadingView) {
    this.rootView = rootView;
    this.navHostContainer = navHostContainer;
    this.issuesComposeView = issuesComposeView;
    this.pauseOverlayComposeView = pauseOverlayComposeView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from the
    // parent while returning the layout root itself rather than the parent, which is the view bind
    // must receive.
    View root = inflater.inflate(LayoutIds.activityWorkout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkoutBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    // Each lookup sets id first; a null result breaks out of this labelled block, skipping the
    // return, straight to the throw below.
    missingId: {
      id = Ids.navHostContainer;
      FragmentContainerView navHostContainer = ViewBindings.findChildViewById(rootView, id);
      if (navHostContainer == null) {
        break missingId;
      }

      id = Ids.issuesComposeView;
      ComposeView issuesComposeView = ViewBindings.findChildViewById(rootView, id);
      if (issuesComposeView == null) {
        break missingId;
      }

      id = Ids.pauseOverlayComposeView;
      ComposeView pauseOverlayComposeView = ViewBindings.findChildViewById(rootView, id);
      if (pauseOverlayComposeView == null) {
        break missingId;
      }

      id = Ids.loadingView;
      FullScreenProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root throws
      // ClassCastException here.
      return new ActivityWorkoutBinding((ConstraintLayout) rootView, navHostContainer, issuesComposeView, pauseOverlayComposeView, loadingView);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
