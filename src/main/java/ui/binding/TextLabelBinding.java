/*
 * Wraps the text_label_item layout, whose root is a single TextView with no children to look up.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

public final class TextLabelBinding implements ViewBinding {
  private final TextView rootView;

  private TextLabelBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so a parent argument is required; it must be non-null when
   * attachToParent is true.
   */
  public static TextLabelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.text_label_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for a null root; a root that is not a TextView fails the cast with
   * ClassCastException.
   */
  public static TextLabelBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextLabelBinding((TextView) rootView);
  }
}
