/*
 * Binds an input field layout with a ConstraintLayout root to its EditText and label TextView,
 * through bind only. No inflate is offered; SearchBarBinding calls this bind on an included view
 * to reach these two children.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputFieldBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final EditText inputEditText;

  @NonNull public final TextView labelTextView;

  private InputFieldBinding(@NonNull ConstraintLayout rootView, @NonNull EditText inputEditText,
      @NonNull TextView labelTextView) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.labelTextView = labelTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFieldBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // The EditText is looked up first, so if both children are missing the message names
    // Ids.inputEditTextId.
    missingId: {
      id = Ids.inputEditTextId;
      EditText inputEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = Ids.labelTextId;
      TextView labelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTextView == null) {
        break missingId;
      }

      // Both children were found; the cast requires the given root to be a ConstraintLayout,
      // otherwise it throws ClassCastException.
      return new InputFieldBinding((ConstraintLayout) rootView, inputEditText, labelTextView);
    }
    // Names the id that failed in the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
