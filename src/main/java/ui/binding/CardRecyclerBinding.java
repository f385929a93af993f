/*
 * Binds a CardView-rooted layout holding four images, a divider and a RecyclerView, giving callers
 * a typed field for each. The one-argument inflate delegates to the three-argument form with no
 * parent; that form inflates LayoutIds.cardRecycler and passes the root to bind. bind checks each
 * child in order and either builds the binding or throws, naming the first absent id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;

public final class CardRecyclerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not a child view: bind sets it to the root itself, so cardView and getRoot return the same
   * CardView.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView fourthImage;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final ImageView thirdImage;

  private CardRecyclerBinding(@NonNull CardView rootView, @NonNull ImageView firstImage,
      @NonNull CardView cardView, @NonNull ImageView secondImage, @NonNull ImageView thirdImage,
      @NonNull ImageView fourthImage, @NonNull View divider, @NonNull RecyclerView recyclerList) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.cardView = cardView;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.divider = divider;
    this.recyclerList = recyclerList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container; use the
   * three-argument form when the result will be added to one.
   */
  @NonNull
  public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static CardRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cardRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardRecyclerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = Ids.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      // The card is the root itself, so it is cast rather than looked up. A root of another type
      // throws ClassCastException here, after firstImage has already been found.
      CardView cardView = (CardView) rootView;

      id = Ids.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = Ids.thirdImage;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = Ids.fourthImage;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      // The divider is looked up under cardDivider, so a failure message names that id rather than
      // divider.
      id = Ids.cardDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.recyclerList;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      return new CardRecyclerBinding((CardView) rootView, firstImage, cardView, secondImage,
          thirdImage, fourthImage, divider, recyclerList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
