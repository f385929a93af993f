/*
 * Gives typed access to 39 child views of a screen whose root is a CoordinatorLayout. The children
 * include an AppBarLayout with a Toolbar, a NestedScrollView, two ComposeViews, a BasePlayerView,
 * a Lottie animation, ConstraintLayout helpers and several text and image views. Both inflate
 * overloads build the layout from LayoutIds.detailScreen and pass its root to bind. bind resolves
 * every id in a fixed order, then builds the binding through the private constructor, or throws a
 * NullPointerException naming the first id that was absent. All fields are final and set once, so
 * a binding reflects only the views that existed when bind ran.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import si.garratia.impactwrap.common.view.CircleImageView;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;
import si.garratia.impactwrap.oneplatform.ui.common.BasePlayerView;
import res.Ids;
import app.resources.LayoutIds;

public final class DetailScreenBinding3 implements ViewBinding {
  /**
   * Private and reachable only through getRoot. Its type is CoordinatorLayout because bind casts
   * the root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Barrier, and Group below, are ConstraintLayout helpers rather than drawn content, but they are
   * Views with ids, so bind finds them the same way as any other child.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final View contentDivider;

  @NonNull
  public final Button like;

  @NonNull
  public final Group profileGroup;

  /**
   * CircleImageView, LottieAnimationView, InlineErrorView and BasePlayerView are specific classes.
   * The layout must declare these ids on those classes, because the lookup result is cast to the
   * field type.
   */
  @NonNull
  public final CircleImageView profileImage;

  @NonNull
  public final LottieAnimationView profileLoader;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profileDetails;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final NestedScrollView nestedContainer;

  @NonNull
  public final TextView detailTitle;

  @NonNull
  public final TextView detailSubtitle;

  /**
   * Typed as AppCompatTextView rather than TextView. A plain TextView under Ids.supportLabel or
   * Ids.supportUrl would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView supportLabel;

  @NonNull
  public final AppCompatTextView supportUrl;

  @NonNull
  public final TextView metaText;

  @NonNull
  public final ComposeView overlayCompose;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final InlineErrorView errorView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView bookmark;

  @NonNull
  public final TextView bookmarkText;

  @NonNull
  public final ImageView download;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final FlexboxLayout tags;

  /**
   * Filled from Ids.label. The same id backs the type and author fields in the row bindings of
   * this package.
   */
  @NonNull
  public final TextView author;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ComposeView bottomCompose;

  @NonNull
  public final View playerDivider;

  @NonNull
  public final BasePlayerView player;

  @NonNull
  public final TextView playerTitle;

  @NonNull
  public final TextView playerSubtitle;

  /**
   * Private, so instances come only from bind, which passes every argument non-null. Many
   * parameters share the type TextView or View, so the argument order in bind must match this list
   * exactly; a swap would still compile.
   */
  private DetailScreenBinding3(@NonNull final CoordinatorLayout rootView,
      @NonNull final View topDivider, @NonNull final View bottomDivider,
      @NonNull final ImageView stateImage, @NonNull final ConstraintLayout contentLayout,
      @NonNull final Barrier topBarrier, @NonNull final View contentDivider,
      @NonNull final Button like, @NonNull final Group profileGroup,
      @NonNull final CircleImageView profileImage, @NonNull final LottieAnimationView profileLoader,
      @NonNull final TextView profileName, @NonNull final TextView profileDetails,
      @NonNull final AppBarLayout appBar, @NonNull final NestedScrollView nestedContainer,
      @NonNull final TextView detailTitle, @NonNull final TextView detailSubtitle,
      @NonNull final AppCompatTextView supportLabel, @NonNull final AppCompatTextView supportUrl,
      @NonNull final TextView metaText, @NonNull final ComposeView overlayCompose,
      @NonNull final FrameLayout playerFrame, @NonNull final InlineErrorView errorView,
      @NonNull final ImageView share, @NonNull final TextView shareText,
      @NonNull final View separator, @NonNull final TextView statusText,
      @NonNull final ImageView bookmark, @NonNull final TextView bookmarkText,
      @NonNull final ImageView download, @NonNull final TextView downloadText,
      @NonNull final FlexboxLayout tags, @NonNull final TextView author,
      @NonNull final Toolbar toolbar, @NonNull final Barrier barrier,
      @NonNull final ComposeView bottomCompose, @NonNull final View playerDivider,
      @NonNull final BasePlayerView player, @NonNull final TextView playerTitle,
      @NonNull final TextView playerSubtitle) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.stateImage = stateImage;
    this.contentLayout = contentLayout;
    this.topBarrier = topBarrier;
    this.contentDivider = contentDivider;
    this.like = like;
    this.profileGroup = profileGroup;
    this.profileImage = profileImage;
    this.profileLoader = profileLoader;
    this.profileName = profileName;
    this.profileDetails = profileDetails;
    this.appBar = appBar;
    this.nestedContainer = nestedContainer;
    this.detailTitle = detailTitle;
    this.detailSubtitle = detailSubtitle;
    this.supportLabel = supportLabel;
    this.supportUrl = supportUrl;
    this.metaText = metaText;
    this.overlayCompose = overlayCompose;
    this.playerFrame = playerFrame;
    this.errorView = errorView;
    this.share = share;
    this.shareText = shareText;
    this.separator = separator;
    this.statusText = statusText;
    this.bookmark = bookmark;
    this.bookmarkText = bookmarkText;
    this.download = download;
    this.downloadText = downloadText;
    this.tags = tags;
    this.author = author;
    this.toolbar = toolbar;
    this.barrier = barrier;
    this.bottomCompose = bottomCompose;
    this.playerDivider = playerDivider;
    this.player = player;
    this.playerTitle = playerTitle;
    this.playerSubtitle = playerSubtitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent. The root therefore gets no layout params generated by a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static DetailScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static DetailScreenBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the inflater generate layout params
    // from parent without adding the view. The call then returns the layout's own root, so bind
    // always receives that root and never parent.
    View root = inflater.inflate(LayoutIds.detailScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss. For example, if tags is absent, every earlier view was found,
   * id still equals Ids.tags when the block is left, and the exception names that resource. The
   * views after tags are never searched.
   */
  @NonNull
  public static DetailScreenBinding3 bind(@NonNull View rootView) {
    // id always holds the last looked-up view, so a missing one is reported by its resource name.
    int id;
    missingId: {
      id = Ids.topDivider;
      // findChildViewById searches the views below rootView, not rootView itself. Its generic
      // result is cast when assigned, so a view with the right id but the wrong class throws
      // ClassCastException instead of taking the missing-view path.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = Ids.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = Ids.stateImage;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = Ids.contentLayout;
      // The search goes through the whole subtree, so views that sit inside this nested
      // ConstraintLayout are still found directly from rootView.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.topBarrier;
      Barrier topBarrier = ViewBindings.findChildViewById(rootView, id);
      if (topBarrier == null) {
        break missingId;
      }

      id = Ids.contentDivider;
      View contentDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }

      id = Ids.like;
      Button like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = Ids.profileGroup;
      Group profileGroup = ViewBindings.findChildViewById(rootView, id);
      if (profileGroup == null) {
        break missingId;
      }

      id = Ids.profileImage;
      CircleImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = Ids.profileLoader;
      LottieAnimationView profileLoader = ViewBindings.findChildViewById(rootView, id);
      if (profileLoader == null) {
        break missingId;
      }

      id = Ids.profileName;
      TextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = Ids.profileDetails;
      TextView profileDetails = ViewBindings.findChildViewById(rootView, id);
      if (profileDetails == null) {
        break missingId;
      }

      // The app bar and the scroll container are looked up independently of their own children.
      // Toolbar is found later by its own id, wherever it sits in the tree.
      id = Ids.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = Ids.nestedContainer;
      NestedScrollView nestedContainer = ViewBindings.findChildViewById(rootView, id);
      if (nestedContainer == null) {
        break missingId;
      }

      id = Ids.detailTitle;
      TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailTitle == null) {
        break missingId;
      }

      id = Ids.detailSubtitle;
      TextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (detailSubtitle == null) {
        break missingId;
      }

      id = Ids.supportLabel;
      AppCompatTextView supportLabel = ViewBindings.findChildViewById(rootView, id);
      if (supportLabel == null) {
        break missingId;
      }

      id = Ids.supportUrl;
      AppCompatTextView supportUrl = ViewBindings.findChildViewById(rootView, id);
      if (supportUrl == null) {
        break missingId;
      }

      id = Ids.metaText;
      TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      // There are two ComposeViews, this one and bottomCompose further down. Each has its own id,
      // so both must exist even if only one is used.
      id = Ids.overlayCompose;
      ComposeView overlayCompose = ViewBindings.findChildViewById(rootView, id);
      if (overlayCompose == null) {
        break missingId;
      }

      id = Ids.playerFrame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      // The same Ids.errorView, Ids.stateImage and Ids.overlayCompose names also appear in
      // ListScreenBinding3, where the ids resolve within a different layout root.
      id = Ids.errorView;
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = Ids.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = Ids.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = Ids.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = Ids.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = Ids.bookmark;
      ImageView bookmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmark == null) {
        break missingId;
      }

      id = Ids.bookmarkText;
      TextView bookmarkText = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkText == null) {
        break missingId;
      }

      id = Ids.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = Ids.downloadText;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = Ids.tags;
      FlexboxLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      // The author field is filled from Ids.label. Keep this pairing if either the field or the id
      // is renamed.
      id = Ids.label;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = Ids.bottomCompose;
      ComposeView bottomCompose = ViewBindings.findChildViewById(rootView, id);
      if (bottomCompose == null) {
        break missingId;
      }

      id = Ids.playerDivider;
      View playerDivider = ViewBindings.findChildViewById(rootView, id);
      if (playerDivider == null) {
        break missingId;
      }

      // The BasePlayerView is resolved like any other view. Nothing here links it to playerFrame,
      // so any placement in the tree satisfies bind.
      id = Ids.player;
      BasePlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = Ids.playerTitle;
      TextView playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = Ids.playerSubtitle;
      TextView playerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (playerSubtitle == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout runs only after all 39 lookups have returned non-null. A
      // different root class fails here rather than earlier.
      return new DetailScreenBinding3((CoordinatorLayout) rootView, topDivider, bottomDivider,
          stateImage, contentLayout, topBarrier, contentDivider, like, profileGroup, profileImage,
          profileLoader, profileName, profileDetails, appBar, nestedContainer, detailTitle,
          detailSubtitle, supportLabel, supportUrl, metaText, overlayCompose, playerFrame,
          errorView, share, shareText, separator, statusText, bookmark, bookmarkText, download,
          downloadText, tags, author, toolbar, barrier, bottomCompose, playerDivider, player,
          playerTitle, playerSubtitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which makes the
    // message readable. This line is reached only by breaking out of the labelled block.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null or a partly filled binding, keeps every public
    // field non-null for callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
