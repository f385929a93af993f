/*
 * Binds a ConstraintLayout item made of one image and two texts, a title and a body. inflate
 * creates the view from its layout and passes it to bind. bind finds the three children by id and
 * fails at once if one is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resource.ids.ViewIds;

public final class ImageTwoTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView infoImage;

  public final TextView infoTitle;

  public final TextView infoText;

  private ImageTwoTextBinding(ConstraintLayout rootView, ImageView infoImage,
      TextView infoTitle, TextView infoText) {
    this.rootView = rootView;
    this.infoImage = infoImage;
    this.infoTitle = infoTitle;
    this.infoText = infoText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImageTwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies the root's layout params even though the view is not attached yet; attaching
    // is left to the explicit addView below.
    View root = inflater.inflate(LayoutIds.imageTwoTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order infoImage, infoTitle, infoText; if only infoText is present, the error
   * names infoImage. Once all three are found, the root must be a ConstraintLayout or the cast
   * throws.
   */
  public static ImageTwoTextBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = ViewIds.infoTitle;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      return new ImageTwoTextBinding((ConstraintLayout) rootView, infoImage, infoTitle, infoText);
    }
    // getResourceName renders the failing id as package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
