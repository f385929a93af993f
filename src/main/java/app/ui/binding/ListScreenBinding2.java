/*
 * View binding for the feed list screen: bind takes an already inflated view, looks up sixteen
 * children by ids from FeedViewIds in a fixed order, and either returns a binding holding all of
 * them or throws naming the first id it could not find. The caller owns inflation and attachment
 * of the view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import feed.FeedViewIds;

import si.garratia.impactwrap.common.view.errors.InlineErrorView;

/**
 * Holds the seventeen required views of the list screen, each non-null, with a ConstraintLayout
 * root; instances are built only through bind.
 */
public final class ListScreenBinding2 implements ViewBinding {
  /**
   * Kept private and returned through getRoot; it is the only view that bind does not look up.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Three Group fields follow; a ConstraintLayout Group is itself a child view found by ID, so it
   * must be present just like the visible widgets.
   */
  @NonNull
  public final ImageView iconPrimary;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Toggling this Group's visibility changes the views it references, and which views those are is
   * set in the layout.
   */
  @NonNull
  public final Group groupHeader;

  /**
   * InlineErrorView is a custom view type; the assignment in bind fails if the layout holds
   * another view type at this id.
   */
  @NonNull
  public final InlineErrorView errorView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Group groupContent;

  /**
   * A separate Group from groupContent, so each can be shown or hidden on its own.
   */
  @NonNull
  public final Group groupEmpty;

  /**
   * The screen's RecyclerView; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ImageView iconSecondary;

  @NonNull
  public final TextView labelPrimary;

  @NonNull
  public final TextView labelSecondary;

  @NonNull
  public final ImageView iconTertiary;

  @NonNull
  public final TextView captionPrimary;

  @NonNull
  public final TextView captionSecondary;

  /**
   * Private and only called from bind after all sixteen lookups succeed, so every field is
   * non-null from construction.
   */
  private ListScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView iconPrimary,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull Group groupHeader,
      @NonNull InlineErrorView errorView, @NonNull TextView messageText,
      @NonNull LottieAnimationView animationView, @NonNull Group groupContent,
      @NonNull Group groupEmpty, @NonNull RecyclerView listView, @NonNull ImageView iconSecondary,
      @NonNull TextView labelPrimary, @NonNull TextView labelSecondary,
      @NonNull ImageView iconTertiary, @NonNull TextView captionPrimary,
      @NonNull TextView captionSecondary) {
    // Fields are final and assigned once here, so a binding never changes which views it points
    // to.
    this.rootView = rootView;
    this.iconPrimary = iconPrimary;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.groupHeader = groupHeader;
    this.errorView = errorView;
    this.messageText = messageText;
    this.animationView = animationView;
    this.groupContent = groupContent;
    this.groupEmpty = groupEmpty;
    this.listView = listView;
    this.iconSecondary = iconSecondary;
    this.labelPrimary = labelPrimary;
    this.labelSecondary = labelSecondary;
    this.iconTertiary = iconTertiary;
    this.captionPrimary = captionPrimary;
    this.captionSecondary = captionSecondary;
  }

  /**
   * Returns the same root passed to bind, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups stop at the first missing view, so when several are absent only the first in this
   * order is reported; reordering the steps changes which id appears in the exception.
   */
  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // Overwritten before each lookup so that, on a break, it still names the view that came back
    // null.
    int id;
    // A shared exit for all seventeen lookups; falling out of this block always means a required
    // view was missing.
    missingId: {
      id = FeedViewIds.iconPrimary;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing has this id.
      ImageView iconPrimary = ViewBindings.findChildViewById(rootView, id);
      if (iconPrimary == null) {
        break missingId;
      }

      // The title and subtitle fields use list-specific IDs, while animationView below uses the
      // same ID constant as the summary binding, so the two layouts share that one resource name.
      id = FeedViewIds.listTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Checked only after titleText, so a layout missing both reports the title's id.
      id = FeedViewIds.listSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = FeedViewIds.groupHeader;
      Group groupHeader = ViewBindings.findChildViewById(rootView, id);
      if (groupHeader == null) {
        break missingId;
      }

      id = FeedViewIds.errorView;
      // If a view with this id exists but is of another type, the assignment throws
      // ClassCastException instead of taking the break.
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = FeedViewIds.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = FeedViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = FeedViewIds.groupContent;
      Group groupContent = ViewBindings.findChildViewById(rootView, id);
      if (groupContent == null) {
        break missingId;
      }

      id = FeedViewIds.groupEmpty;
      Group groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
        break missingId;
      }

      id = FeedViewIds.listView;
      // A missing RecyclerView ends the lookups here, and the exception names the resource of
      // FeedViewIds.listView.
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = FeedViewIds.iconSecondary;
      ImageView iconSecondary = ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      id = FeedViewIds.labelPrimary;
      TextView labelPrimary = ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = FeedViewIds.labelSecondary;
      TextView labelSecondary = ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      id = FeedViewIds.iconTertiary;
      ImageView iconTertiary = ViewBindings.findChildViewById(rootView, id);
      if (iconTertiary == null) {
        break missingId;
      }

      id = FeedViewIds.captionPrimary;
      TextView captionPrimary = ViewBindings.findChildViewById(rootView, id);
      if (captionPrimary == null) {
        break missingId;
      }

      id = FeedViewIds.captionSecondary;
      TextView captionSecondary = ViewBindings.findChildViewById(rootView, id);
      if (captionSecondary == null) {
        // Last lookup; passing it means all sixteen children were found and only the root cast
        // remains.
        break missingId;
      }

      // Casting the root fails with ClassCastException if the inflated layout's root is not a
      // ConstraintLayout.
      return new ListScreenBinding2((ConstraintLayout) rootView, iconPrimary, titleText, subtitleText,
          groupHeader, errorView, messageText, animationView, groupContent, groupEmpty, listView,
          iconSecondary, labelPrimary, labelSecondary, iconTertiary, captionPrimary,
          captionSecondary);
    }
    // Reached only via break; the resource name is resolved at throw time to make the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName itself throws Resources.NotFoundException if the id has no resource name,
    // and that exception replaces this one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
