/*
 * Wraps an existing LinearLayout that holds an EditText and a hint TextView. There is no inflate
 * method, so the view tree must already exist when bind is called. bind checks the input field
 * first and then the hint, and throws naming the first id it cannot find.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

/** Binding wrapper for the input form view. */
public final class InputFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  private InputFormBinding(@NonNull LinearLayout rootView, @NonNull EditText inputField,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.hintText = hintText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    int id;
    id = Ids.inputField;
    EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
    if (inputField != null) {
      id = Ids.inputHint;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText != null) {
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new InputFormBinding((LinearLayout) rootView, inputField, hintText);
      }
    }
    // id is Ids.inputField or Ids.inputHint, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
