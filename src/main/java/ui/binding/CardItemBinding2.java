/*
 * Binds a card layout whose root is a CardView to typed references for its seven child views. bind
 * looks up each child by resource id, and the private constructor stores them in public final
 * fields, so callers reach the views without repeated lookups. There is no inflate method, so the
 * caller must already hold an inflated view tree and pass its root to bind. Either every child
 * resolves and a binding is returned, or an exception is thrown and no binding exists.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the return type to CardView.
   */
  @NonNull private final CardView rootView;

  @NonNull public final TextView titleTextView;

  @NonNull public final ImageView imageView;

  @NonNull public final ImageView iconView;

  @NonNull public final ConstraintLayout layoutContainer;

  @NonNull public final Button actionButton;

  @NonNull public final TextView subtitleTextView;

  @NonNull public final TextView detailTextView;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private CardItemBinding2(@NonNull CardView rootView, @NonNull TextView titleTextView,
      @NonNull ImageView imageView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout layoutContainer, @NonNull Button actionButton,
      @NonNull TextView subtitleTextView, @NonNull TextView detailTextView) {
    this.rootView = rootView;
    this.titleTextView = titleTextView;
    this.imageView = imageView;
    this.iconView = iconView;
    this.layoutContainer = layoutContainer;
    this.actionButton = actionButton;
    this.subtitleTextView = subtitleTextView;
    this.detailTextView = detailTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Looks up the children in a fixed order inside the labeled block. The first null lookup breaks
   * out with id still holding that view's id, so the error names the first missing view. For
   * example, if the title is found but the image is not, the message carries the resource name of
   * Ids.cardImageId.
   */
  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    missingId: {
      id = Ids.cardTitleId;
      // The cast only applies when a view is found; a view with this id but another type throws
      // ClassCastException instead of the missing-id error.
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = Ids.cardImageId;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.iconViewId;
      ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.layoutContainerId;
      ConstraintLayout layoutContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = Ids.actionButtonId;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Ids.subtitleId;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = Ids.textId;
      TextView detailTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; casting the root to CardView throws
      // ClassCastException if the root passed in is another kind of view.
      return new CardItemBinding2((CardView) rootView, titleTextView, imageView, iconView,
          layoutContainer, actionButton, subtitleTextView, detailTextView);
    }
    // Only reached by a break, so id is the id that failed; getResourceName turns it into a
    // readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
