/*
 * Binds the views of the swipe_refresh layout, whose root is an ImpactWrapSwipeRefreshLayout, to
 * typed final fields. inflate inflates the layout and passes its root to bind. bind resolves each
 * child by id in a fixed order and stops at the first missing one with a NullPointerException
 * naming it. If every child is found, bind builds the binding through the private constructor.
 * Every field is a view, and none is a nested binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.common.view.CircleImageView;
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader;
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;

public final class SwipeRefreshBinding implements ViewBinding {
  /**
   * This is the root of the tree, also exposed as swipeRefreshLayout. bind casts the passed view
   * to this type.
   */
  private final ImpactWrapSwipeRefreshLayout rootView;

  public final ImageView image;

  public final View headerBackground;

  public final ImageView coverImage;

  public final CircleImageView avatar;

  public final LottieAnimationView avatarAnimation;

  public final TextView nameText;

  public final TextView detailsText;

  public final TextView countText;

  public final TextView countLabel;

  public final View separator;

  public final InlineErrorView errorView;

  public final ImageView badgeImage;

  public final Button actionButton;

  public final LinearLayout actionContainer;

  public final TextView listTitle;

  public final ImpactWrapFullScreenLoader listLoader;

  public final RecyclerView recyclerView;

  public final TextView statusText;

  public final TextView subtitleText;

  public final TextView descriptionText;

  /**
   * This is the same object as rootView. It is taken by cast rather than by lookup, because the
   * child search does not match the root.
   */
  public final ImpactWrapSwipeRefreshLayout swipeRefreshLayout;

  public final TextView headerTitle;

  /**
   * A ConstraintLayout Barrier is a helper that positions itself past the views it references. It
   * draws nothing, but bind still requires it as a child.
   */
  public final Barrier headerBarrier;

  /**
   * The constructor is private, so each instance comes from bind with every reference already
   * checked, and the constructor only stores them.
   */
  private SwipeRefreshBinding(@NonNull ImpactWrapSwipeRefreshLayout rootView,
      @NonNull ImageView image, @NonNull View headerBackground, @NonNull ImageView coverImage,
      @NonNull CircleImageView avatar, @NonNull LottieAnimationView avatarAnimation,
      @NonNull TextView nameText, @NonNull TextView detailsText, @NonNull TextView countText,
      @NonNull TextView countLabel, @NonNull View separator, @NonNull InlineErrorView errorView,
      @NonNull ImageView badgeImage, @NonNull Button actionButton,
      @NonNull LinearLayout actionContainer, @NonNull TextView listTitle,
      @NonNull ImpactWrapFullScreenLoader listLoader, @NonNull RecyclerView recyclerView,
      @NonNull TextView statusText, @NonNull TextView subtitleText,
      @NonNull TextView descriptionText, @NonNull ImpactWrapSwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView headerTitle, @NonNull Barrier headerBarrier) {
    this.rootView = rootView;
    this.image = image;
    this.headerBackground = headerBackground;
    this.coverImage = coverImage;
    this.avatar = avatar;
    this.avatarAnimation = avatarAnimation;
    this.nameText = nameText;
    this.detailsText = detailsText;
    this.countText = countText;
    this.countLabel = countLabel;
    this.separator = separator;
    this.errorView = errorView;
    this.badgeImage = badgeImage;
    this.actionButton = actionButton;
    this.actionContainer = actionContainer;
    this.listTitle = listTitle;
    this.listLoader = listLoader;
    this.recyclerView = recyclerView;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.headerTitle = headerTitle;
    this.headerBarrier = headerBarrier;
  }

  @Override
  @NonNull
  public ImpactWrapSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRefreshBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root, which bind casts. When
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.swipe_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRefreshBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id still set, for the error message.
    int id;
    // The lookup order decides which id is reported when several are missing. For example, if
    // avatar and headerTitle are both absent, the break happens at avatar with id set to
    // Ids.avatar.
    missingId: {
      id = Ids.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = Ids.headerBackground;
      View headerBackground = ViewBindings.findChildViewById(rootView, id);
      if (headerBackground == null) {
        break missingId;
      }

      id = Ids.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = Ids.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = Ids.avatarAnimation;
      LottieAnimationView avatarAnimation = ViewBindings.findChildViewById(rootView, id);
      if (avatarAnimation == null) {
        break missingId;
      }

      id = Ids.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = Ids.detailsText;
      TextView detailsText = ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = Ids.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = Ids.countLabel;
      TextView countLabel = ViewBindings.findChildViewById(rootView, id);
      if (countLabel == null) {
        break missingId;
      }

      id = Ids.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = Ids.errorView;
      // The error view is looked up like any other child. findChildViewById also matches hidden
      // views, so it must be present in the layout whatever its visibility.
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = Ids.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = Ids.actionButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Ids.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = Ids.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = Ids.listLoader;
      ImpactWrapFullScreenLoader listLoader = ViewBindings.findChildViewById(rootView, id);
      if (listLoader == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // findChildViewById cannot return the root, so the root is cast instead. A root of another
      // type fails here with ClassCastException, before headerTitle and headerBarrier are checked.
      ImpactWrapSwipeRefreshLayout swipeRefreshLayout = (ImpactWrapSwipeRefreshLayout) rootView;

      id = Ids.headerTitle;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = Ids.headerBarrier;
      // Barrier helpers are found by id like views, so a layout without this one fails here.
      Barrier headerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerBarrier == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and swipeRefreshLayout
      // end up as the same object.
      return new SwipeRefreshBinding((ImpactWrapSwipeRefreshLayout) rootView, image,
          headerBackground, coverImage, avatar, avatarAnimation, nameText, detailsText, countText,
          countLabel, separator, errorView, badgeImage, actionButton, actionContainer, listTitle,
          listLoader, recyclerView, statusText, subtitleText, descriptionText, swipeRefreshLayout,
          headerTitle, headerBarrier);
    }
    // Converts the numeric id left from the failed lookup into its package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
