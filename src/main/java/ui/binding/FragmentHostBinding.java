/*
 * Wraps a layout whose root is itself the fragment container, so bind does no child lookup: it
 * casts the root and stores that one view as both rootView and fragmentContainer.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

public final class FragmentHostBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * The fragment container.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentHostBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attachment is the separate addView step below.
    View root = inflater.inflate(LayoutIds.fragmentHost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would be stored silently
    // instead of failing with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields point at the same view, and the cast throws ClassCastException if the root is of
    // another type.
    FragmentContainerView fragmentContainer = (FragmentContainerView) rootView;
    return new FragmentHostBinding((FragmentContainerView) rootView, fragmentContainer);
  }
}
