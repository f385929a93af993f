/*
 * Binds a ConstraintLayout holding a Lottie animation, an icon, and a primary and a secondary
 * text. Callers pass an existing view to bind, its only factory. bind finds the four children by
 * id, checks each for null in turn and builds the binding through the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import app.resource.ids.ViewIds;

public final class LottieTwoTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final ImageView iconImage;

  public final TextView primaryText;

  public final TextView secondaryText;

  private LottieTwoTextBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      ImageView iconImage, TextView primaryText, TextView secondaryText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks animationView, iconImage, primaryText and secondaryText in that order and stops at the
   * first null, leaving its id in id for the exception below. Children with other ids are not
   * looked up, and the root must be a ConstraintLayout for the final cast.
   */
  public static LottieTwoTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new LottieTwoTextBinding((ConstraintLayout) rootView, animationView, iconImage,
          primaryText, secondaryText);
    }
    // Converts the failing id to its resource name; if the id is unknown to the resources, this
    // call throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
