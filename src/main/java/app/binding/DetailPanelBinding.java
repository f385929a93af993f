/*
 * Binds the detail panel layout, whose ConstraintLayout root holds a header, title, avatar image,
 * animation, three dividers, an inner content layout, a status icon, value and footer texts and a
 * flexbox of tags. inflate produces the view and delegates to bind. bind looks up all twelve
 * children in order and hands them to the private constructor. If any child is absent, the lookup
 * stops at that child and bind throws, so every binding that is returned has all its fields set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.imageview.ShapeableImageView;
import app.resources.LayoutIds;
import app.resource.ids.ViewIds;

public final class DetailPanelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View headerView;

  public final TextView titleView;

  public final ShapeableImageView avatarImage;

  /**
   * Filled from the view with id panelAnimation, whose name differs from this field's name.
   */
  public final LottieAnimationView animationView;

  public final View firstDivider;

  public final View secondDivider;

  public final ConstraintLayout contentLayout;

  public final View thirdDivider;

  public final ImageView statusIcon;

  public final TextView valueText;

  public final FlexboxLayout tagLayout;

  public final TextView footerText;

  private DetailPanelBinding(ConstraintLayout rootView, View headerView, TextView titleView,
      ShapeableImageView avatarImage, LottieAnimationView animationView, View firstDivider,
      View secondDivider, ConstraintLayout contentLayout, View thirdDivider, ImageView statusIcon,
      TextView valueText, FlexboxLayout tagLayout, TextView footerText) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.titleView = titleView;
    this.avatarImage = avatarImage;
    this.animationView = animationView;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.contentLayout = contentLayout;
    this.thirdDivider = thirdDivider;
    this.statusIcon = statusIcon;
    this.valueText = valueText;
    this.tagLayout = tagLayout;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; pass null and false to inflate without a parent.
   * attachToParent true with a null parent fails in addView.
   */
  public static DetailPanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than parent, and that
    // root is what bind expects to receive.
    View root = inflater.inflate(LayoutIds.detailPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before searching, so the throw below can name the first missing child;
   * once one child is absent, later children are not examined. For example, a layout lacking both
   * statusIcon and footerText reports statusIcon.
   */
  public static DetailPanelBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.headerView;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = ViewIds.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ViewIds.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.panelAnimation;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.thirdDivider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.statusIcon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = ViewIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ViewIds.tagLayout;
      FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. It runs only after all twelve
      // children were found, so a wrong root type surfaces as ClassCastException rather than as
      // the missing-view error.
      return new DetailPanelBinding((ConstraintLayout) rootView, headerView, titleView,
          avatarImage, animationView, firstDivider, secondDivider, contentLayout, thirdDivider,
          statusIcon, valueText, tagLayout, footerText);
    }
    // Reached only via break missingId, with id holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
