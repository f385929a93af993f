/*
 * Inflates or binds a statistics row whose root is a FrameLayout and holds a title, an icon, a
 * label and a value. The three-argument inflate is the only inflate overload, and it always hands
 * its result to bind. bind finds the four children by id and passes them to the private
 * constructor, or throws naming the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatRowBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final TextView statRowTitleView;

  @NonNull public final ImageView statRowImageView;

  @NonNull public final TextView statRowLabelView;

  @NonNull public final TextView statRowValueView;

  /**
   * Private, so a binding only exists once bind has found every child.
   */
  private StatRowBinding(@NonNull FrameLayout rootView, @NonNull TextView statRowTitleView,
      @NonNull ImageView statRowImageView, @NonNull TextView statRowLabelView,
      @NonNull TextView statRowValueView) {
    this.rootView = rootView;
    this.statRowTitleView = statRowTitleView;
    this.statRowImageView = statRowImageView;
    this.statRowLabelView = statRowLabelView;
    this.statRowValueView = statRowValueView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is deferred to addView so the inflater returns this row's own root for bind.
    View root = inflater.inflate(LayoutIds.stat_row, parent, false);
    // A true flag with a null parent makes parent.addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatRowBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // Checked in the order title, icon, label, value. For example, if the label and value are both
    // absent, the message names Ids.statLabelId because it is tried first.
    missingId: {
      id = Ids.statTitleId;
      TextView statRowTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statRowTitleView == null) {
        break missingId;
      }

      id = Ids.statIconId;
      ImageView statRowImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statRowImageView == null) {
        break missingId;
      }

      id = Ids.statLabelId;
      TextView statRowLabelView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statRowLabelView == null) {
        break missingId;
      }

      id = Ids.statValueId;
      TextView statRowValueView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statRowValueView == null) {
        break missingId;
      }

      // All four were found; casting the root to FrameLayout throws ClassCastException for any
      // other root type.
      return new StatRowBinding((FrameLayout) rootView, statRowTitleView, statRowImageView,
          statRowLabelView, statRowValueView);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
