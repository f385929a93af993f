/*
 * Wraps an inflated full-screen loader layout so callers can reach its root and inner frame
 * without their own id lookups. Both inflate overloads end in bind, which finds the inner frame
 * among the root's descendants by Ids.container, checks that it is there and stores both views as
 * FrameLayouts. getRoot gives the view to place on screen, and container gives the frame inside
 * it. A layout without that id fails in bind with a NullPointerException naming the id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import res.Ids;

/**
 * Binding for the full-screen loader; container holds the animation view.
 */
public final class ImpactWrapFullScreenLoaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ImpactWrapFullScreenLoaderBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImpactWrapFullScreenLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImpactWrapFullScreenLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent but
    // still return the layout's own root, which bind then casts; attaching is done on the next
    // lines instead.
    View root = inflater.inflate(LayoutIds.impactWrapFullScreenLoader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImpactWrapFullScreenLoaderBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    missingId: {
      id = Ids.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ImpactWrapFullScreenLoaderBinding((FrameLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
