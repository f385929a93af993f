/*
 * Binds the EditText and the ImageView found below a ConstraintLayout root, and has no inflate
 * method. PlayerControlsBinding calls bind on the view it finds under Ids.searchBar. Lookups stop
 * at the first missing id, which is then reported by its resource name.
 */
package ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class SearchBarBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText input;

  @NonNull
  public final ImageView clear;

  private SearchBarBinding2(@NonNull final ConstraintLayout rootView, @NonNull final EditText input,
      @NonNull final ImageView clear) {
    this.rootView = rootView;
    this.input = input;
    this.clear = clear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBarBinding2 bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = Ids.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // Ids.clear is searched only after input is found, so a layout lacking both is reported as
      // missing input.
      id = Ids.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      // The cast follows both lookups, so the root passed in must be a ConstraintLayout even when
      // both children exist.
      return new SearchBarBinding2((ConstraintLayout) rootView, input, clear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
