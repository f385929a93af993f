/*
 * Binds a LinearLayout-rooted row made of one NumberPicker and a unit TextView. inflate without a
 * parent delegates to the full form, which loads LayoutIds.pickerRow and passes the root to bind.
 * bind looks up the picker under the numberPicker id, then unitText, and throws naming the first
 * absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;

public final class PickerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Backed by the view with id numberPicker, not by an id named picker.
   */
  @NonNull
  public final NumberPicker picker;

  @NonNull
  public final TextView unitText;

  private PickerRowBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker picker,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.picker = picker;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because addView is called on it without a check.
   */
  @NonNull
  public static PickerRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pickerRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.numberPicker;
      NumberPicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      id = Ids.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after both lookups have succeeded.
      return new PickerRowBinding((LinearLayout) rootView, picker, unitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
