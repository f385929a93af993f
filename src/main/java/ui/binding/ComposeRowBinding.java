/*
 * Holds typed references to three child views of a row whose root is a ConstraintLayout: a plain
 * border view, a TextView and a ComposeView. The static bind receives a row that is already
 * inflated and looks up each child by id in a fixed order. It returns a complete binding, or it
 * throws an exception that names the first id it could not find.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class ComposeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final TextView type;

  @NonNull
  public final ComposeView compose;

  private ComposeRowBinding(@NonNull final ConstraintLayout rootView, @NonNull final View border,
      @NonNull final TextView type, @NonNull final ComposeView compose) {
    this.rootView = rootView;
    this.border = border;
    this.type = type;
    this.compose = compose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeRowBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = Ids.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // The TextView stored as type is found by Ids.label, and the ComposeView stored as compose
      // is found by Ids.detail, so the field names do not match the ids.
      id = Ids.label;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = Ids.detail;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed. A root that is not a ConstraintLayout
      // therefore fails here with ClassCastException, not with the missing-view message.
      return new ComposeRowBinding((ConstraintLayout) rootView, border, type, compose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
