/*
 * Binds a screen layout built around a RecyclerView, together with a loader, an animation view, an
 * inline error view, empty and footer texts, and a title, image and subtitle. inflate builds the
 * tree from the layout resource and optionally attaches it; bind then looks up ten required
 * children in a fixed order and passes them to the private constructor. The first child not found
 * stops the lookups and raises a NullPointerException naming its resource, so a partly bound
 * screen is never returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;

public final class ListScreenBinding2 implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The animation view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * The content layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The empty text.
   */
  @NonNull
  public final TextView emptyText;

  /**
   * The error view.
   */
  @NonNull
  public final InlineErrorView errorView;

  /**
   * The footer text.
   */
  @NonNull
  public final TextView footerText;

  /**
   * The image view.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * The loader.
   */
  @NonNull
  public final ImpactWrapFullScreenLoader loader;

  /**
   * The recycler view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subtitle text.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * The title text.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Argument order is the order in which bind finds the views, not the field order; four
   * parameters are TextViews, so a swap among titleText, subtitleText, emptyText and footerText
   * would compile and bind the wrong views.
   */
  private ListScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull TextView subtitleText,
      @NonNull InlineErrorView errorView, @NonNull ImpactWrapFullScreenLoader loader,
      @NonNull LottieAnimationView animationView, @NonNull RecyclerView recyclerView,
      @NonNull TextView emptyText, @NonNull LinearLayout contentLayout,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.errorView = errorView;
    this.loader = loader;
    this.animationView = animationView;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.contentLayout = contentLayout;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the inflated root gets no parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the explicit addView below does it only on request,
    // so the root is added at most once.
    View root = inflater.inflate(LayoutIds.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding2 bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, and the value left after a break is what the
    // error message reports.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss; for example, with both the loader
      // and the footer absent, only Ids.loader is reported.
      id = Ids.listTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The image is found by Ids.image, the same id RefreshableListBinding and ProductCardBinding
      // use; the search runs only under this root.
      id = Ids.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.listSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.errorView;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment, not with the missing-view message.
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = Ids.loader;
      ImpactWrapFullScreenLoader loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = Ids.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = Ids.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ListScreenBinding2((ConstraintLayout) rootView, titleText, imageView, subtitleText,
          errorView, loader, animationView, recyclerView, emptyText, contentLayout, footerText);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
