/*
 * Binds an already inflated ConstraintLayout that holds an EditText and a hint TextView. There is
 * no inflate method, so callers must pass in a view tree built elsewhere. bind looks up inputText
 * and then hintText, and throws naming the first missing id.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class EditTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final TextView hintText;

  private EditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputText,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * If both views are missing, the message names inputText, since it is checked first. A root that
   * is not a ConstraintLayout fails with ClassCastException at construction.
   */
  @NonNull
  public static EditTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = Ids.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new EditTextBinding((ConstraintLayout) rootView, inputText, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
