/*
 * Inflates or wraps the battery status layout and returns typed references to its ten required
 * child views plus the ConstraintLayout root. Both inflate overloads funnel into bind. bind looks
 * up each child by resource id in a fixed order and builds the immutable holder only once every
 * lookup has succeeded. The first id that comes back null is instead named in a
 * NullPointerException. The references never change after construction, so one binding belongs to
 * one inflated view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.common.view.BatteryView;

/** Binding wrapper for layout {@code LayoutIds.batteryStatus}. */
public final class BatteryStatusBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the view handed to bind, cast to ConstraintLayout, not a
   * looked-up child.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView footerText;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null;
   * the parameter order follows bind's lookup order, not the field order.
   */
  private BatteryStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animation, @NonNull TextView titleText,
      @NonNull BatteryView batteryView, @NonNull ImageView iconImage, @NonNull Button actionButton,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull ImageView statusIcon, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.animation = animation;
    this.batteryView = batteryView;
    this.iconImage = iconImage;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.titleText = titleText;
    this.statusIcon = statusIcon;
    this.footerText = footerText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false leaves the root detached, and no parent generates
    // layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's own root rather than the
    // parent; a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(LayoutIds.batteryStatus, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here, so callers
      // must pass a parent whenever they ask to attach.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryStatusBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress and is reassigned before each lookup, so on failure
    // it names the first missing child; if batteryView is absent, the animation and title lookups
    // pass and id is left as Ids.batteryView.
    int id;
    id = Ids.batteryAnimation;
    LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
    if (animation != null) {
      id = Ids.batteryTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText != null) {
        id = Ids.batteryView;
        BatteryView batteryView = (BatteryView) ViewBindings.findChildViewById(rootView, id);
        if (batteryView != null) {
          id = Ids.leadingIcon;
          ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
          if (iconImage != null) {
            id = Ids.batteryActionButton;
            Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (actionButton != null) {
              id = Ids.labelOne;
              TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (labelOne != null) {
                id = Ids.labelTwo;
                TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (labelTwo != null) {
                  id = Ids.labelThree;
                  TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (labelThree != null) {
                    id = Ids.statusIcon;
                    ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (statusIcon != null) {
                      id = Ids.batteryFooter;
                      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (footerText != null) {
                        // Reached only when all ten lookups returned views; the cast needs a
                        // ConstraintLayout root and throws ClassCastException for any other root
                        // type.
                        return new BatteryStatusBinding((ConstraintLayout) rootView, animation, titleText, batteryView, iconImage, actionButton, labelOne, labelTwo, labelThree, statusIcon, footerText);
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // getResourceName turns the recorded numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
