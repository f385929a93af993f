/*
 * View binding for a layout with no bound children: inflate builds it from the layout id, and bind
 * only checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.resources.LayoutIds;

/**
 * Binding for the header placeholder of the pack screen; it binds no child views.
 */
public final class HeaderStubBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private HeaderStubBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderStubBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no layout params come from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(LayoutIds.headerStub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderStubBinding bind(@NonNull View rootView) {
    // Explicit check, since the annotation alone does not stop a null passed from Java callers.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HeaderStubBinding((FrameLayout) rootView);
  }
}
