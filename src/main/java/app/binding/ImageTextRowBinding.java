/*
 * Binds a LinearLayout row holding one icon and one text view; callers get it through inflate or
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resource.ids.ViewIds;

public final class ImageTextRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView rowIcon;

  public final TextView rowText;

  private ImageTextRowBinding(LinearLayout rootView, ImageView rowIcon, TextView rowText) {
    this.rootView = rootView;
    this.rowIcon = rowIcon;
    this.rowText = rowText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ImageTextRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the row itself is returned rather than parent. parent still
    // supplies layout params, and addView attaches the row when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.imageTextRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up rowIcon, then rowText. The first absent one ends the block, and its id, kept in id,
   * is named in the thrown NullPointerException. A root that has both children but is not a
   * LinearLayout fails at the cast instead.
   */
  public static ImageTextRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.rowIcon;
      ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rowIcon == null) {
        break missingId;
      }

      id = ViewIds.rowText;
      TextView rowText = ViewBindings.findChildViewById(rootView, id);
      if (rowText == null) {
        break missingId;
      }

      return new ImageTextRowBinding((LinearLayout) rootView, rowIcon, rowText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
