/*
 * Gives typed access to the required views of the coordinator_screen layout, whose root is a
 * CoordinatorLayout. inflate builds the view tree and passes its root to bind. bind resolves
 * nineteen children by id, wraps the two included items in ConstraintItemBinding, and throws
 * NullPointerException naming the first id it cannot find. A returned binding therefore never
 * holds a missing looked-up view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import res.Ids;
import app.resources.LayoutIds;

public final class CoordinatorScreenBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final AppBarLayout appBarLayout;

  public final TextView addressView;

  public final TextView dateView;

  public final TextView descriptionView;

  public final TextView favoriteView;

  /**
   * Binding of the included item found at footer_item; its own top, bottom and label children are
   * resolved when this screen is bound. headerBinding is built the same way from header_item.
   */
  public final ConstraintItemBinding footerBinding;

  public final ConstraintItemBinding headerBinding;

  public final ImageView backImageView;

  public final ImageView iconView;

  /**
   * Filled from the start_image id, the same id that the other screen bindings in this package map
   * to differently named image fields.
   */
  public final ImageView logoImageView;

  public final TextView priceView;

  public final TextView ratingView;

  public final TextView reviewCountView;

  public final TextView shareView;

  public final TextView subtitleView;

  public final TextView tagView;

  public final TextView timeView;

  public final TextView titleView;

  public final Toolbar toolbar;

  private CoordinatorScreenBinding(CoordinatorLayout rootView, AppBarLayout appBarLayout,
      TextView addressView, TextView dateView, TextView descriptionView, TextView favoriteView,
      ConstraintItemBinding footerBinding, ConstraintItemBinding headerBinding,
      ImageView backImageView, ImageView iconView, ImageView logoImageView, TextView priceView,
      TextView ratingView, TextView reviewCountView, TextView shareView, TextView subtitleView,
      TextView tagView, TextView timeView, TextView titleView, Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.addressView = addressView;
    this.dateView = dateView;
    this.descriptionView = descriptionView;
    this.favoriteView = favoriteView;
    this.footerBinding = footerBinding;
    this.headerBinding = headerBinding;
    this.backImageView = backImageView;
    this.iconView = iconView;
    this.logoImageView = logoImageView;
    this.priceView = priceView;
    this.ratingView = ratingView;
    this.reviewCountView = reviewCountView;
    this.shareView = shareView;
    this.subtitleView = subtitleView;
    this.tagView = tagView;
    this.timeView = timeView;
    this.titleView = titleView;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attachment, leaving the caller to add getRoot() to
   * a hierarchy.
   */
  public static CoordinatorScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so parent only supplies LayoutParams, then attaches
   * with addView when asked. attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  public static CoordinatorScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.coordinator_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the nineteen children one by one among rootView's descendants. Each step overwrites id
   * before searching, so when a null breaks out of the labeled block, id identifies exactly the
   * missing view and later views are never searched.
   */
  public static CoordinatorScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.toolbar_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.toolbar_subtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = Ids.start_image;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = Ids.back_image;
      ImageView backImageView = ViewBindings.findChildViewById(rootView, id);
      if (backImageView == null) {
        break missingId;
      }

      id = Ids.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = Ids.date_text;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = Ids.time_text;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = Ids.icon_image;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = Ids.price_text;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = Ids.rating_text;
      TextView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = Ids.review_count_text;
      TextView reviewCountView = ViewBindings.findChildViewById(rootView, id);
      if (reviewCountView == null) {
        break missingId;
      }

      id = Ids.address_text;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = Ids.header_item;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // ConstraintItemBinding.bind can throw on its own and names its child rather than
      // header_item. For example, if the header item lacks its label_text child, the message names
      // label_text even though header_item itself was found.
      ConstraintItemBinding binding_headerBinding = ConstraintItemBinding.bind(headerBinding);

      id = Ids.description_text;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = Ids.footer_item;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      ConstraintItemBinding binding_footerBinding = ConstraintItemBinding.bind(footerBinding);

      id = Ids.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = Ids.tag_text;
      TextView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = Ids.share_text;
      TextView shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = Ids.favorite_text;
      TextView favoriteView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only here, so a root of another ViewGroup type
      // passes all lookups and only then fails with ClassCastException.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, appBarLayout, addressView,
          dateView, descriptionView, favoriteView, binding_footerBinding, binding_headerBinding,
          backImageView, iconView, logoImageView, priceView, ratingView, reviewCountView, shareView,
          subtitleView, tagView, timeView, titleView, toolbar);
    }
    // Reached only through a break; converts the failing numeric id into its package:type/entry
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
