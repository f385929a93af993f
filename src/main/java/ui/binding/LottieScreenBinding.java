/*
 * Exposes typed fields for the lottie_screen layout: an animation view, three images, a button and
 * two texts. inflate creates the layout, and bind resolves each of the seven children by id,
 * throwing NullPointerException that names the first one absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.Ids;
import app.resources.LayoutIds;

public final class LottieScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final ImageView centerImageView;

  public final ImageView leftImageView;

  public final Button button;

  public final ImageView rightImageView;

  public final TextView subtitleView;

  public final TextView titleView;

  private LottieScreenBinding(ConstraintLayout rootView, LottieAnimationView animationView,
      ImageView centerImageView, ImageView leftImageView, Button button, ImageView rightImageView,
      TextView subtitleView, TextView titleView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.centerImageView = centerImageView;
    this.leftImageView = leftImageView;
    this.button = button;
    this.rightImageView = rightImageView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LottieScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LottieScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.lottie_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run among rootView's descendants in the order animation, start, center, end, button,
   * title, subtitle; the first null breaks out with id still set to that child's id.
   */
  public static LottieScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // start_image and end_image feed leftImageView and rightImageView, while center_image feeds
      // centerImageView.
      id = Ids.start_image;
      ImageView leftImageView = ViewBindings.findChildViewById(rootView, id);
      if (leftImageView == null) {
        break missingId;
      }

      id = Ids.center_image;
      ImageView centerImageView = ViewBindings.findChildViewById(rootView, id);
      if (centerImageView == null) {
        break missingId;
      }

      id = Ids.end_image;
      ImageView rightImageView = ViewBindings.findChildViewById(rootView, id);
      if (rightImageView == null) {
        break missingId;
      }

      id = Ids.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = Ids.animation_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.animation_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after all
      // lookups have passed.
      return new LottieScreenBinding((ConstraintLayout) rootView, animationView, centerImageView,
          leftImageView, button, rightImageView, subtitleView, titleView);
    }
    // Reached only by a break from the block above; the resolved resource name identifies the
    // missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
