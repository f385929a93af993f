/*
 * Binds a grid item whose root is a ConstraintLayout to two images, a divider view, a further
 * image and a text view. bind, the only factory, finds each child by id and passes them to the
 * private constructor. There is no inflate, so the caller must provide the inflated root. Any
 * missing child makes bind throw instead of returning.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView imageView1;

  /**
   * Typed as plain View, so the divider can be any view class in the layout.
   */
  @NonNull public final View dividerView;

  @NonNull public final ImageView imageView2;

  /**
   * Declared and cast as ImageView and found by Ids.imageViewId, so the layout view with that id
   * must be an image view.
   */
  @NonNull public final ImageView topEndTextView;

  @NonNull public final TextView bottomStartTextView;

  private ImageGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView1,
      @NonNull View dividerView, @NonNull ImageView imageView2, @NonNull ImageView topEndTextView,
      @NonNull TextView bottomStartTextView) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.dividerView = dividerView;
    this.imageView2 = imageView2;
    this.topEndTextView = topEndTextView;
    this.bottomStartTextView = bottomStartTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    missingId: {
      id = Ids.imageView1Id;
      ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = Ids.gridDividerId;
      // No cast here, so the only failure for the divider is absence; any view type with this id
      // is accepted.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = Ids.imageView2Id;
      ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = Ids.imageViewId;
      ImageView topEndTextView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (topEndTextView == null) {
        break missingId;
      }

      id = Ids.textId;
      TextView bottomStartTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStartTextView == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ImageGridBinding((ConstraintLayout) rootView, imageView1, dividerView, imageView2,
          topEndTextView, bottomStartTextView);
    }
    // id is the lookup that returned null, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
