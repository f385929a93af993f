/*
 * Holds a row's border view and two TextViews under a ConstraintLayout root. The static bind looks
 * them up in a fixed order and throws an exception naming the first missing id, so it never
 * returns a partial binding. There is no inflate method, so the row must already be inflated
 * before bind is called.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class InfoRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final TextView author;

  @NonNull
  public final TextView type;

  private InfoRowBinding(@NonNull final ConstraintLayout rootView, @NonNull final View border,
      @NonNull final TextView author, @NonNull final TextView type) {
    this.rootView = rootView;
    this.border = border;
    this.author = author;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = Ids.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // author comes from Ids.label and type comes from Ids.detail. ComposeRowBinding expects a
      // ComposeView under Ids.detail, so the class of that view decides which of the two bindings
      // can succeed.
      id = Ids.label;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = Ids.detail;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all three lookups, so a root of the wrong class
      // fails with ClassCastException.
      return new InfoRowBinding((ConstraintLayout) rootView, border, author, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
