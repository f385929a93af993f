/*
 * Inflates or binds a player item whose root is a ConstraintLayout, exposing its image, text
 * views, a LottieAnimationView and three included sub-layouts. Included sections are held as their
 * own bindings: bind finds each include's root view by id, then calls that binding's bind on it. A
 * caller therefore reaches nested views through fields such as headerInclude. Both inflate
 * overloads feed the inflated root into bind, which either returns a complete binding or throws on
 * the first missing child.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import ui.binding.ContinueButtonBinding;
import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerItemBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView imageView;

  /**
   * A binding over the included header rather than a raw view; its own views are reached through
   * its fields.
   */
  @NonNull public final EditTextBinding headerInclude;

  @NonNull public final TextView playerTitleView;

  @NonNull public final TextView playerSubtitleView;

  @NonNull public final TextView playerCaptionView;

  @NonNull public final TextView priceView;

  /**
   * Wraps the included bottom button layout in a ContinueButtonBinding.
   */
  @NonNull public final ContinueButtonBinding cancelBottomButton;

  @NonNull public final LottieAnimationView animationView;

  /**
   * Wraps the included footer layout in a SearchBarBinding2.
   */
  @NonNull public final SearchBarBinding2 footerInclude;

  @NonNull public final TextView countView;

  @NonNull public final TextView hintView;

  private PlayerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull EditTextBinding headerInclude, @NonNull TextView playerTitleView,
      @NonNull TextView playerSubtitleView, @NonNull TextView playerCaptionView,
      @NonNull TextView priceView, @NonNull ContinueButtonBinding cancelBottomButton,
      @NonNull LottieAnimationView animationView, @NonNull SearchBarBinding2 footerInclude,
      @NonNull TextView countView, @NonNull TextView hintView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.headerInclude = headerInclude;
    this.playerTitleView = playerTitleView;
    this.playerSubtitleView = playerSubtitleView;
    this.playerCaptionView = playerCaptionView;
    this.priceView = priceView;
    this.cancelBottomButton = cancelBottomButton;
    this.animationView = animationView;
    this.footerInclude = footerInclude;
    this.countView = countView;
    this.hintView = hintView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching during inflation would make the inflater
    // return the parent instead of the item. Attachment is done with addView below, so bind always
    // receives the item's own root.
    View root = inflater.inflate(LayoutIds.player_item, parent, false);
    // Requires a non-null parent when true; with a null parent addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerItemBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // Lookups run in declaration order. Plain views, typed views and include roots all set id
    // first, so a missing include root is reported just like a missing view.
    missingId: {
      id = Ids.imageId;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.headerInclude;
      // Found as a plain View because it is only the root of the included layout, which
      // EditTextBinding.bind then resolves.
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Runs before the remaining lookups. Anything this nested bind throws leaves this method
      // directly, not through the missingId path, so id is not used for its message.
      EditTextBinding binding_headerInclude = EditTextBinding.bind(headerInclude);

      id = Ids.playerTitle;
      TextView playerTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerTitleView == null) {
        break missingId;
      }

      id = Ids.playerSubtitle;
      TextView playerSubtitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerSubtitleView == null) {
        break missingId;
      }

      id = Ids.playerCaption;
      TextView playerCaptionView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerCaptionView == null) {
        break missingId;
      }

      id = Ids.priceId;
      TextView priceView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = Ids.cancelBottomButtonId;
      View cancelBottomButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelBottomButton == null) {
        break missingId;
      }
      // Same pattern as the header: the include root must exist here, then
      // ContinueButtonBinding.bind maps its contents.
      ContinueButtonBinding binding_cancelBottomButton = ContinueButtonBinding.bind(cancelBottomButton);

      id = Ids.animationId;
      LottieAnimationView animationView =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = Ids.footerInclude;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // Nested bind for the footer include; as with the other includes, its exceptions pass
      // straight through.
      SearchBarBinding2 binding_footerInclude = SearchBarBinding2.bind(footerInclude);

      id = Ids.countId;
      TextView countView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = Ids.hintId;
      TextView hintView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      // Every field is non-null here, with the three includes passed as bindings; the root must be
      // a ConstraintLayout or the cast throws ClassCastException.
      return new PlayerItemBinding((ConstraintLayout) rootView, imageView, binding_headerInclude,
          playerTitleView, playerSubtitleView, playerCaptionView, priceView,
          binding_cancelBottomButton, animationView, binding_footerInclude, countView, hintView);
    }
    // Builds the message from the resource name of the last id tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
