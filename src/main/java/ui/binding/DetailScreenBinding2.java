/*
 * Gives typed, read-only access to the thirty child views and nested sections of the detail
 * screen, whose root is an ImpactWrapSwipeRefreshLayout. A caller either calls inflate, which
 * inflates the layout and hands the new root to bind, or passes an already inflated root straight
 * to bind. bind resolves each child by ID in a fixed order and wraps some of them in their own
 * binding classes. It builds an instance only when every lookup succeeds; otherwise it throws an
 * error naming the first ID it could not find. All references are final, so one instance always
 * points at one view tree.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import com.airbnb.lottie.LottieAnimationView;

import si.garratia.impactwrap.common.view.CircleImageView;
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;

import common.ToolbarBinding;
import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot(). Because bind
 * refuses to construct the object when any lookup fails, every public field is non-null once an
 * instance exists.
 */
public final class DetailScreenBinding2 implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which declares the swipe-refresh type so
   * callers need no cast.
   */
  @NonNull
  private final ImpactWrapSwipeRefreshLayout rootView;

  @NonNull
  public final ComposeView composeView;

  /**
   * A nested binding rather than a view: ImageGridBinding.bind receives the child found under
   * detail_header as its root. Reach that section's inner views through this object.
   */
  @NonNull
  public final ImageGridBinding headerSection;

  /**
   * Six fields share the ChartCardBinding type: summary, detail, first, second, footer and action.
   * Each is bound over a different child ID, so each reaches a separate subtree.
   */
  @NonNull
  public final ChartCardBinding summarySection;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ChartCardBinding detailSection;

  @NonNull
  public final ImageGridBinding metaSection;

  @NonNull
  public final ImageView heroImage;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ChartCardBinding firstCard;

  @NonNull
  public final ChartCardBinding secondCard;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final CircleImageView secondaryAvatar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LottieAnimationView progressAnimation;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView locationText;

  /**
   * Nested binding that CardItemBinding2.bind creates over the child found under detail_review.
   */
  @NonNull
  public final CardItemBinding2 reviewSection;

  @NonNull
  public final InlineErrorView errorView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ChartCardBinding footerSection;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView counterText;

  /**
   * Nested binding for the toolbar child, created by ToolbarBinding.bind from the common package.
   */
  @NonNull
  public final ToolbarBinding toolbarSection;

  @NonNull
  public final ChartCardBinding actionSection;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores references and checks nothing itself.
   */
  private DetailScreenBinding2(@NonNull ImpactWrapSwipeRefreshLayout rootView,
      @NonNull ComposeView composeView, @NonNull ImageGridBinding headerSection,
      @NonNull ChartCardBinding summarySection, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ChartCardBinding detailSection,
      @NonNull ImageGridBinding metaSection, @NonNull ImageView heroImage,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ChartCardBinding firstCard,
      @NonNull ChartCardBinding secondCard, @NonNull ImageView thumbnail,
      @NonNull CircleImageView avatar, @NonNull CircleImageView secondaryAvatar,
      @NonNull TextView nameText, @NonNull LottieAnimationView progressAnimation,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull TextView locationText,
      @NonNull CardItemBinding2 reviewSection, @NonNull InlineErrorView errorView,
      @NonNull FrameLayout contentContainer, @NonNull TextView descriptionText,
      @NonNull View dividerView, @NonNull ChartCardBinding footerSection,
      @NonNull ScrollView scrollView, @NonNull ImageView badgeIcon, @NonNull TextView counterText,
      @NonNull ToolbarBinding toolbarSection, @NonNull ChartCardBinding actionSection) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.headerSection = headerSection;
    this.summarySection = summarySection;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailSection = detailSection;
    this.metaSection = metaSection;
    this.heroImage = heroImage;
    this.loadingAnimation = loadingAnimation;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thumbnail = thumbnail;
    this.avatar = avatar;
    this.secondaryAvatar = secondaryAvatar;
    this.nameText = nameText;
    this.progressAnimation = progressAnimation;
    this.dateText = dateText;
    this.timeText = timeText;
    this.locationText = locationText;
    this.reviewSection = reviewSection;
    this.errorView = errorView;
    this.contentContainer = contentContainer;
    this.descriptionText = descriptionText;
    this.dividerView = dividerView;
    this.footerSection = footerSection;
    this.scrollView = scrollView;
    this.badgeIcon = badgeIcon;
    this.counterText = counterText;
    this.toolbarSection = toolbarSection;
    this.actionSection = actionSection;
  }

  /**
   * Returns the same root object that was passed to bind, not a copy.
   */
  @Override
  @NonNull
  public ImpactWrapSwipeRefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike the smaller bindings in this package, there is no overload without a parent, so callers
   * always supply a parent, which may be null, and the attach flag.
   */
  @NonNull
  public static DetailScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets the inflater create
    // layout params suited to that parent. The explicit addView below then attaches the view, so
    // the method returns the layout's own root rather than the parent.
    final View root = inflater.inflate(LayoutIds.screen_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a child is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts a view inflated from the detail layout. Its root must be an
   * ImpactWrapSwipeRefreshLayout, or the cast at construction throws ClassCastException even after
   * all lookups have succeeded.
   */
  @NonNull
  public static DetailScreenBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if composeView, the header and the summary are found but detail_title is not, id
    // equals Ids.detail_title when control leaves the block, and the message names that resource.
    missingId: {
      id = Ids.detail_compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Included sections are first looked up as plain Views. This null check covers only the
      // included view itself, not the views inside it.
      id = Ids.detail_header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      ImageGridBinding headerSection = ImageGridBinding.bind(headerView);

      id = Ids.detail_summary;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      ChartCardBinding summarySection = ChartCardBinding.bind(summaryView);

      id = Ids.detail_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.detail_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.detail_section;
      View detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      ChartCardBinding detailSection = ChartCardBinding.bind(detailView);

      id = Ids.detail_meta;
      View metaView = ViewBindings.findChildViewById(rootView, id);
      if (metaView == null) {
        break missingId;
      }
      ImageGridBinding metaSection = ImageGridBinding.bind(metaView);

      id = Ids.detail_hero_image;
      ImageView heroImage = ViewBindings.findChildViewById(rootView, id);
      if (heroImage == null) {
        break missingId;
      }

      id = Ids.detail_loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // firstCard and secondCard are separate ChartCardBinding instances over distinct IDs.
      // Swapping the IDs here would silently swap which subtree each field reaches.
      id = Ids.detail_first_card;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }
      ChartCardBinding firstCard = ChartCardBinding.bind(firstView);

      id = Ids.detail_second_card;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }
      ChartCardBinding secondCard = ChartCardBinding.bind(secondView);

      id = Ids.detail_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = Ids.detail_avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = Ids.detail_secondary_avatar;
      CircleImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvatar == null) {
        break missingId;
      }

      id = Ids.detail_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = Ids.detail_progress_animation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = Ids.detail_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = Ids.detail_time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = Ids.detail_location;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      // The review section uses CardItemBinding2, a different nested binding type from the chart
      // and image sections above.
      id = Ids.detail_review;
      View reviewView = ViewBindings.findChildViewById(rootView, id);
      if (reviewView == null) {
        break missingId;
      }
      CardItemBinding2 reviewSection = CardItemBinding2.bind(reviewView);

      id = Ids.detail_error_view;
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = Ids.detail_content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = Ids.detail_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = Ids.detail_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = Ids.detail_footer;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      ChartCardBinding footerSection = ChartCardBinding.bind(footerView);

      id = Ids.detail_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = Ids.detail_badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = Ids.detail_counter;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      // Toolbar lookup: the found child is passed to ToolbarBinding.bind, so the field holds that
      // binding rather than the raw view.
      id = Ids.detail_toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbarSection = ToolbarBinding.bind(toolbarView);

      id = Ids.detail_action;
      View actionView = ViewBindings.findChildViewById(rootView, id);
      if (actionView == null) {
        break missingId;
      }
      ChartCardBinding actionSection = ChartCardBinding.bind(actionView);

      // Reached only when all thirty lookups returned non-null. The cast of rootView happens here,
      // after the lookups, so a root of the wrong type shows up as ClassCastException rather than
      // as the missing-view error.
      return new DetailScreenBinding2((ImpactWrapSwipeRefreshLayout) rootView, composeView,
          headerSection, summarySection, titleText, subtitleText, detailSection, metaSection,
          heroImage, loadingAnimation, firstCard, secondCard, thumbnail, avatar, secondaryAvatar,
          nameText, progressAnimation, dateText, timeText, locationText, reviewSection, errorView,
          contentContainer, descriptionText, dividerView, footerSection, scrollView, badgeIcon,
          counterText, toolbarSection, actionSection);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, and throws Resources.NotFoundException if the ID is not a known
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required child therefore fails at bind time with the offending ID
    // named, instead of failing later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
