/*
 * Binds the summary layout, whose root is a ScrollView, to two icons and four text views. inflate
 * creates the layout from LayoutIds.activity_app_summary and passes the root to bind. bind
 * requires all six children and throws with the first missing ID. Otherwise it returns an instance
 * holding final references to them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SummaryBinding implements ViewBinding {
  /**
   * The root ScrollView; getRoot() returns it with that concrete type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView footnoteText;

  private SummaryBinding(@NonNull ScrollView rootView, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull TextView labelText, @NonNull TextView valueText,
      @NonNull TextView hintText, @NonNull TextView footnoteText) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.labelText = labelText;
    this.valueText = valueText;
    this.hintText = hintText;
    this.footnoteText = footnoteText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is returned detached and without
   * parent layout params.
   */
  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; the branch below adds the root to parent when
    // attachToParent is true, and parent must then be non-null.
    final View root = inflater.inflate(LayoutIds.activity_app_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Icons are looked up before the texts. For example, if only summary_hint is missing, the
    // break happens with id equal to Ids.summary_hint, and the message names that resource.
    missingId: {
      id = Ids.summary_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = Ids.summary_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = Ids.summary_label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = Ids.summary_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = Ids.summary_hint;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = Ids.summary_footnote;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root must be a ScrollView or this cast
      // throws ClassCastException.
      return new SummaryBinding((ScrollView) rootView, leftIcon, rightIcon, labelText, valueText,
          hintText, footnoteText);
    }
    // Runs only after a break. It names the failed ID through getResourceName, which throws
    // Resources.NotFoundException for an unknown ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
