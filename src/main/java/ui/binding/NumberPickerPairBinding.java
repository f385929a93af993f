/*
 * Binds a LinearLayout-rooted layout with two NumberPickers and a unit TextView. The one-argument
 * inflate delegates with no parent. The three-argument form loads LayoutIds.numberPickerPair and
 * passes the root to bind, which checks firstPicker, unitText and secondPicker in that order and
 * throws naming the first missing id.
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

public final class NumberPickerPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker firstPicker;

  @NonNull
  public final NumberPicker secondPicker;

  @NonNull
  public final TextView unitText;

  /**
   * unitText sits between the two pickers in the parameter list, matching the lookup order in
   * bind. The two NumberPicker arguments share a type, so exchanging them would compile and
   * reverse the pickers.
   */
  private NumberPickerPairBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker firstPicker,
      @NonNull TextView unitText, @NonNull NumberPicker secondPicker) {
    this.rootView = rootView;
    this.firstPicker = firstPicker;
    this.unitText = unitText;
    this.secondPicker = secondPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false lets a non-null parent supply layout parameters without
   * attaching the root. The root is added afterwards only when requested, which needs a non-null
   * parent.
   */
  @NonNull
  public static NumberPickerPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.numberPickerPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerPairBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.firstPicker;
      NumberPicker firstPicker = ViewBindings.findChildViewById(rootView, id);
      if (firstPicker == null) {
        break missingId;
      }

      id = Ids.unitText;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = Ids.secondPicker;
      NumberPicker secondPicker = ViewBindings.findChildViewById(rootView, id);
      if (secondPicker == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast fails with ClassCastException if
      // the root is not a LinearLayout.
      return new NumberPickerPairBinding((LinearLayout) rootView, firstPicker, unitText,
          secondPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
