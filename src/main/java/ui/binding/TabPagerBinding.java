/*
 * Inflates or binds a tabbed screen whose root is a ConstraintLayout. It holds a header image, a
 * divider, a title, a LottieAnimationView, an included header section, a TabLayout, a text view
 * and a ViewPager2. Both inflate overloads end in bind, which looks up every child by id, wraps
 * the included header in a ContinueButtonBinding and passes everything to the private constructor.
 * This class does not connect the TabLayout to the ViewPager2; it only stores both.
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
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import ui.binding.ContinueButtonBinding;
import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ImageView headerImageView;

  /**
   * Plain View, so any view class with the divider id is accepted.
   */
  @NonNull public final View dividerView;

  @NonNull public final TextView tabTitleView;

  @NonNull public final LottieAnimationView tabAnimationView;

  /**
   * Binding over the included header layout, whose root is found by Ids.tabHeaderId.
   */
  @NonNull public final ContinueButtonBinding tabHeaderInclude;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final TextView textView;

  @NonNull public final ViewPager2 viewPager;

  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView headerImageView,
      @NonNull View dividerView, @NonNull TextView tabTitleView,
      @NonNull LottieAnimationView tabAnimationView, @NonNull ContinueButtonBinding tabHeaderInclude,
      @NonNull TabLayout tabLayout, @NonNull TextView textView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerImageView = headerImageView;
    this.dividerView = dividerView;
    this.tabTitleView = tabTitleView;
    this.tabAnimationView = tabAnimationView;
    this.tabHeaderInclude = tabHeaderInclude;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is this layout's root and not the parent, which
    // bind relies on to find the children.
    View root = inflater.inflate(LayoutIds.tab_pager, parent, false);
    // The caller must pass a non-null parent when requesting attachment, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // Each id is recorded before its lookup, so the break carries the failing id out of the block.
    missingId: {
      id = Ids.headerImageId;
      ImageView headerImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = Ids.dividerViewId;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = Ids.tabTitleId;
      TextView tabTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tabTitleView == null) {
        break missingId;
      }

      id = Ids.tabAnimationId;
      LottieAnimationView tabAnimationView =
          (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (tabAnimationView == null) {
        break missingId;
      }

      id = Ids.tabHeaderId;
      View tabHeaderInclude = ViewBindings.findChildViewById(rootView, id);
      if (tabHeaderInclude == null) {
        break missingId;
      }
      // Called only after the include root is confirmed non-null; exceptions from
      // ContinueButtonBinding.bind propagate unchanged.
      ContinueButtonBinding binding_tabHeaderInclude = ContinueButtonBinding.bind(tabHeaderInclude);

      id = Ids.tabLayoutId;
      // A view with this id that is not a TabLayout fails with ClassCastException, not the
      // missing-id exception.
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = Ids.textId;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = Ids.viewPagerId;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // All eight children are resolved; the root must be a ConstraintLayout or the cast throws
      // ClassCastException.
      return new TabPagerBinding((ConstraintLayout) rootView, headerImageView, dividerView,
          tabTitleView, tabAnimationView, binding_tabHeaderInclude, tabLayout, textView, viewPager);
    }
    // Builds the error text from the missing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
