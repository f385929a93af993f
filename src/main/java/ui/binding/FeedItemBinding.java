/*
 * Gives typed access to the twenty-three children of the feed item layout, whose root is a
 * ConstraintLayout. inflate creates the layout from LayoutIds.item_feed and passes its root to
 * bind; callers that already hold an inflated view call bind directly. bind looks up each child in
 * a fixed order and constructs the binding only when all of them are present. Otherwise it throws
 * an error naming the first missing ID. The instance then keeps final references to those views
 * for as long as the caller holds it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import si.garratia.impactwrap.common.view.CircleImageView;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every public field is non-null and final once constructed, because the only path to the private
 * constructor is a bind that has found every child.
 */
public final class FeedItemBinding implements ViewBinding {
  /**
   * The root ConstraintLayout, returned by getRoot() with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Barrier helper. It is looked up and null-checked like any visible child, so
   * the layout must still declare it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * A ConstraintLayout inside the root. All lookups start from the root, so views inside this one
   * are found whether or not they are nested in it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView timestampText;

  @NonNull
  public final View divider;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final LottieAnimationView badgeAnimation;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView valueText;

  /**
   * A second Barrier with its own ID. It is required just like the first.
   */
  @NonNull
  public final Barrier endBarrier;

  @NonNull
  public final View bottomDivider;

  /**
   * Private constructor that only stores references; bind has already checked each for null.
   */
  private FeedItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull CircleImageView avatar, @NonNull LottieAnimationView loadingAnimation,
      @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView timestampText,
      @NonNull View divider, @NonNull Button actionButton, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull LottieAnimationView badgeAnimation,
      @NonNull ImageView menuIcon, @NonNull TextView counterText, @NonNull ImageView statusIcon,
      @NonNull TextView primaryText, @NonNull TextView secondaryText, @NonNull View separator,
      @NonNull TextView captionText, @NonNull TextView footerText, @NonNull TextView valueText,
      @NonNull Barrier endBarrier, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.avatar = avatar;
    this.loadingAnimation = loadingAnimation;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.timestampText = timestampText;
    this.divider = divider;
    this.actionButton = actionButton;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.badgeAnimation = badgeAnimation;
    this.menuIcon = menuIcon;
    this.counterText = counterText;
    this.statusIcon = statusIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.separator = separator;
    this.captionText = captionText;
    this.footerText = footerText;
    this.valueText = valueText;
    this.endBarrier = endBarrier;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Returns the root given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent-free overload exists, so callers always pass parent, which may be null, and the
   * attach flag.
   */
  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params. The explicit addView
    // below does the attaching, and root stays the item's own ConstraintLayout.
    final View root = inflater.inflate(LayoutIds.item_feed, parent, false);
    // If attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a view whose tree holds every feed ID below it and whose root is a ConstraintLayout.
   * A root of another type passes all lookups and then fails at the cast.
   */
  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id records the ID currently being sought. For example, if the barrier is found but
    // feed_avatar is missing, the break leaves id equal to Ids.feed_avatar, and the message names
    // that resource.
    missingId: {
      id = Ids.feed_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = Ids.feed_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = Ids.feed_loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = Ids.feed_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.feed_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.feed_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.feed_timestamp;
      TextView timestampText = ViewBindings.findChildViewById(rootView, id);
      if (timestampText == null) {
        break missingId;
      }

      id = Ids.feed_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The field is typed as Button, so the view under feed_action_button must be a Button or a
      // subclass of it.
      id = Ids.feed_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Ids.feed_leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = Ids.feed_trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = Ids.feed_badge_animation;
      LottieAnimationView badgeAnimation = ViewBindings.findChildViewById(rootView, id);
      if (badgeAnimation == null) {
        break missingId;
      }

      id = Ids.feed_menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = Ids.feed_counter;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = Ids.feed_status_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = Ids.feed_primary_text;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = Ids.feed_secondary_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = Ids.feed_separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = Ids.feed_caption;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = Ids.feed_footer;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = Ids.feed_value;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = Ids.feed_end_barrier;
      Barrier endBarrier = ViewBindings.findChildViewById(rootView, id);
      if (endBarrier == null) {
        break missingId;
      }

      id = Ids.feed_bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned non-null. The root is cast to
      // ConstraintLayout only at this point.
      return new FeedItemBinding((ConstraintLayout) rootView, barrier, avatar, loadingAnimation,
          titleText, subtitleText, contentLayout, timestampText, divider, actionButton, leadingIcon,
          trailingIcon, badgeAnimation, menuIcon, counterText, statusIcon, primaryText,
          secondaryText, separator, captionText, footerText, valueText, endBarrier, bottomDivider);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // name, and throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException so that a layout and binding that disagree fail at bind
    // time with the ID named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
