/*
 * Wraps the controls panel layout, whose root must be a ConstraintLayout; inflate inflates
 * LayoutIds.controlsPanel and bind only casts the root, looking up no children, so changes inside
 * the panel never break this binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.resources.LayoutIds;

/**
 * Binding for the player controls panel; it binds no child views.
 */
public final class ControlsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ControlsPanelBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches, so the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.controlsPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlsPanelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with ClassCastException.
    return new ControlsPanelBinding((ConstraintLayout) rootView);
  }
}
