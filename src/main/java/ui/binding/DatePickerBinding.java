/*
 * Wraps a FrameLayout-rooted layout whose only required child is a YearlyDatePicker, exposing it
 * as the picker field. inflate loads LayoutIds.datePicker and hands the root to bind, which throws
 * with the id's name if the picker is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.oneplatform.ui.common.YearlyDatePicker;

public final class DatePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final YearlyDatePicker picker;

  private DatePickerBinding(@NonNull FrameLayout rootView, @NonNull YearlyDatePicker picker) {
    this.rootView = rootView;
    this.picker = picker;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies layout parameters during inflation. It is attached only afterwards
   * through addView, and it must be non-null when attachToParent is true.
   */
  @NonNull
  public static DatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.datePicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatePickerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.yearlyDatePicker;
      YearlyDatePicker picker = ViewBindings.findChildViewById(rootView, id);
      if (picker == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, even though the picker
      // was found.
      return new DatePickerBinding((FrameLayout) rootView, picker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
