/*
 * Typed holder for a ConstraintLayout row with top, bottom and label children, created only
 * through bind, which finds each child by resource id and fails at once when one is absent.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

public final class ConstraintItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View bottomView;

  public final TextView labelView;

  public final View topView;

  private ConstraintItemBinding(ConstraintLayout rootView, View bottomView, TextView labelView,
      View topView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.labelView = labelView;
    this.topView = topView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches rootView's descendants in the order top, bottom, label. The first null leaves the
   * labeled block with id still set to that child's id, so if both top and label are missing only
   * top is reported. rootView itself must be a ConstraintLayout, or the cast throws
   * ClassCastException.
   */
  public static ConstraintItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = Ids.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = Ids.label_text;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      return new ConstraintItemBinding((ConstraintLayout) rootView, bottomView, labelView, topView);
    }
    // getResourceName gives the package:type/entry form, which is appended to the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
