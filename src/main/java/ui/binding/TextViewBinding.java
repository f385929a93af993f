/*
 * Wraps the text_view_item layout, whose root view must be a TextView and has no looked-up
 * children.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

public final class TextViewBinding implements ViewBinding {
  private final TextView rootView;

  private TextViewBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching, so parent only supplies LayoutParams; addView runs only when
   * attachToParent is true, which needs a non-null parent.
   */
  public static TextViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.text_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The explicit check turns a null root into a NullPointerException named rootView; any root that
   * is not a TextView fails the cast.
   */
  public static TextViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextViewBinding((TextView) rootView);
  }
}
