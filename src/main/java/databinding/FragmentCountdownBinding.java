/*
 * Binds the countdown layout to typed fields: inflate builds the layout detached, optionally
 * attaches it, and bind finds the background image and then the countdown text below the root,
 * throwing with the resource name of the first one missing. A returned binding always holds both
 * views.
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
import androidx.viewbinding.ViewBindings;
import app.resources.LayoutIds;
import res.Ids;

/**
 * Binding for the countdown screen: a background image behind the countdown text.
 */
public final class FragmentCountdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView countdownText;

  private FragmentCountdownBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage, @NonNull TextView countdownText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.countdownText = countdownText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCountdownBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent; attaching is
    // done explicitly below.
    View root = inflater.inflate(LayoutIds.fragmentCountdown, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCountdownBinding bind(@NonNull View rootView) {
    // id holds the last id looked up, so the exception names the missing view.
    int id;
    missingId: {
      id = Ids.backgroundImage;
      // findChildViewById searches only below rootView, so a view with this id on the root itself
      // is not found.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = Ids.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentCountdownBinding((ConstraintLayout) rootView, backgroundImage, countdownText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
