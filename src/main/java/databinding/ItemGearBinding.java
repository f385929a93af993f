/*
 * Wraps the gear tile layout, whose root serves as both rootView and container, so both fields
 * point to the same ConstraintLayout. bind gets its five child views with plain findViewById calls
 * on the root, which search the root and everything below it. It passes the results straight to
 * the constructor with no presence check, so the layout has to carry all five R.id values for the
 * fields to be filled. Only a null root is rejected, with a NullPointerException naming rootView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.R;
import app.resources.LayoutIds;

/**
 * Binding for a gear tile of the profile screen; container is the root view itself.
 */
public final class ItemGearBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView gearImage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final TextView textView;

  private ItemGearBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView icon, @NonNull ImageView gearImage, @NonNull ImageView image,
      @NonNull ImageView addImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.gearImage = gearImage;
    this.image = image;
    this.addImage = addImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.itemGear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGearBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Passing rootView twice is what makes container and getRoot return the same view; the cast
    // throws ClassCastException if the root is not a ConstraintLayout.
    return new ItemGearBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView,
        rootView.findViewById(R.id.icon),
        rootView.findViewById(R.id.gearImage),
        rootView.findViewById(R.id.image),
        rootView.findViewById(R.id.addImage),
        rootView.findViewById(R.id.textView));
  }
}
