/*
 * Binds a ConstraintLayout card built around a Lottie animation, an icon, two texts and an action
 * view. bind is the only factory, so the caller hands in a view it has already inflated or found
 * elsewhere. bind resolves the five children by id and either returns a complete binding or
 * throws, naming the first absent child.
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

public final class LottieCardBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final ImageView iconImage;

  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * Typed as a plain View, so any widget carrying the actionView id satisfies the lookup.
   */
  public final View actionView;

  private LottieCardBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      ImageView iconImage, TextView primaryText, TextView secondaryText, View actionView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconImage = iconImage;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.actionView = actionView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses the same first four ids as LottieTwoTextBinding plus actionView, so any view that binds
   * here would also bind there, but not the other way round.
   */
  public static LottieCardBinding bind(View rootView) {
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

      id = ViewIds.actionView;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }

      return new LottieCardBinding((ConstraintLayout) rootView, animationView, iconImage,
          primaryText, secondaryText, actionView);
    }
    // id still holds the lookup that returned null, for example actionView when the other four
    // views exist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
