/*
 * Wraps a selectable option layout that exposes only its root: there are no child fields, so
 * callers style the view or set listeners on getRoot directly. inflate builds the view from
 * LayoutIds.viewSelectableItem, and bind keeps it as a ConstraintLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.resources.LayoutIds;

/**
 * Binding for one selectable option; the screen marks the selection on the root view.
 */
public final class ViewSelectableItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewSelectableItemBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectableItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.viewSelectableItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectableItemBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView; a root of another type
    // fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewSelectableItemBinding((ConstraintLayout) rootView);
  }
}
