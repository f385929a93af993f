/*
 * Holds typed references to the views of one inflated layout, so callers reach them as fields
 * instead of repeating id lookups. inflate builds the view tree from R.layout.station_tile and
 * hands its root to bind. bind resolves the fourteen child views by id in a fixed order, then
 * either constructs the binding or throws with the name of the first id it could not find. Once
 * built, the binding does not change: every field is final and is set exactly once by the private
 * constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.R;
import si.garratia.impactwrap.common.view.BatteryView;

public final class BatteryStatusBinding2 implements ViewBinding {
  /**
   * The root of the bound tree, returned by getRoot; it is the same view that bind was given, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView batteryPercentText;

  @NonNull
  public final Barrier barrier;

  /**
   * findChildViewById is generic, so the view under this id must really be a BatteryView;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final BatteryView batteryView;

  @NonNull
  public final TextView capacityText;

  @NonNull
  public final TextView chargeTimeText;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView currentText;

  /**
   * Declared as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final Group group;

  @NonNull
  public final TextView healthText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView temperatureText;

  @NonNull
  public final TextView voltageText;

  /**
   * Parameters follow the order in which bind looks views up, not the field order above. bind
   * passes them by position, and with nine TextView parameters a swapped argument would still
   * compile and silently wire the wrong view.
   */
  private BatteryStatusBinding2(@NonNull ConstraintLayout rootView,
      @NonNull TextView batteryPercentText, @NonNull TextView chargeTimeText,
      @NonNull TextView statusText, @NonNull TextView temperatureText, @NonNull Barrier barrier,
      @NonNull BatteryView batteryView, @NonNull View divider, @NonNull TextView voltageText,
      @NonNull TextView currentText, @NonNull TextView capacityText, @NonNull TextView healthText,
      @NonNull ConstraintLayout contentLayout, @NonNull Group group,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.batteryPercentText = batteryPercentText;
    this.chargeTimeText = chargeTimeText;
    this.statusText = statusText;
    this.temperatureText = temperatureText;
    this.barrier = barrier;
    this.batteryView = batteryView;
    this.divider = divider;
    this.voltageText = voltageText;
    this.currentText = currentText;
    this.capacityText = capacityText;
    this.healthText = healthText;
    this.contentLayout = contentLayout;
    this.group = group;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds the
   * root itself when attachToParent is set; that path needs a non-null parent. The new tree is
   * then checked and wrapped by bind.
   */
  @NonNull
  public static BatteryStatusBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.station_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryStatusBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Each successful lookup falls through to the next one. A break skips the return and lands on
    // the error path below, with id still holding the failed lookup. For example, if both
    // statusText and footerText are missing, the third lookup breaks first, so the message names
    // the statusText id.
    missingId: {
      id = Ids.batteryPercentText;
      TextView batteryPercentText = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentText == null) {
        break missingId;
      }

      id = Ids.chargeTimeText;
      TextView chargeTimeText = ViewBindings.findChildViewById(rootView, id);
      if (chargeTimeText == null) {
        break missingId;
      }

      id = Ids.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = Ids.temperatureText;
      TextView temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      id = Ids.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = Ids.batteryView;
      BatteryView batteryView = ViewBindings.findChildViewById(rootView, id);
      if (batteryView == null) {
        break missingId;
      }

      id = Ids.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.voltageText;
      TextView voltageText = ViewBindings.findChildViewById(rootView, id);
      if (voltageText == null) {
        break missingId;
      }

      id = Ids.currentText;
      TextView currentText = ViewBindings.findChildViewById(rootView, id);
      if (currentText == null) {
        break missingId;
      }

      id = Ids.capacityText;
      TextView capacityText = ViewBindings.findChildViewById(rootView, id);
      if (capacityText == null) {
        break missingId;
      }

      id = Ids.healthText;
      TextView healthText = ViewBindings.findChildViewById(rootView, id);
      if (healthText == null) {
        break missingId;
      }

      id = Ids.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = Ids.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new BatteryStatusBinding2((ConstraintLayout) rootView, batteryPercentText,
          chargeTimeText, statusText, temperatureText, barrier, batteryView, divider, voltageText,
          currentText, capacityText, healthText, contentLayout, group, footerText);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message;
    // it runs only on failure, so a successful bind does no resource lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
