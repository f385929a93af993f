/*
 * Binds a layout holding a RecyclerView, a swipe-refresh layout, an inline error view, a text
 * input and a constraint Barrier, along with a title, image, subtitle and overlay image. inflate
 * builds the tree from the layout resource and optionally attaches it to a parent; bind looks up
 * nine required children by id in a fixed order and hands them to the private constructor. The
 * first missing child stops the lookups and raises a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout;
import si.garratia.impactwrap.common.view.errors.InlineErrorView;

public final class RefreshableListBinding implements ViewBinding {
  /**
   * The root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The barrier.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The edit text.
   */
  @NonNull
  public final EditText editText;

  /**
   * The error view.
   */
  @NonNull
  public final InlineErrorView errorView;

  /**
   * The image view.
   */
  @NonNull
  public final ImageView imageView;

  /**
   * The overlay image.
   */
  @NonNull
  public final ImageView overlayImage;

  /**
   * The recycler view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The refresh layout.
   */
  @NonNull
  public final ImpactWrapSwipeRefreshLayout refreshLayout;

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
   * Arguments arrive in bind's lookup order; imageView and overlayImage, like titleText and
   * subtitleText, share a type, so a swap would compile unnoticed.
   */
  private RefreshableListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull TextView subtitleText,
      @NonNull InlineErrorView errorView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView overlayImage, @NonNull EditText editText,
      @NonNull ImpactWrapSwipeRefreshLayout refreshLayout, @NonNull Barrier barrier) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.overlayImage = overlayImage;
    this.editText = editText;
    this.refreshLayout = refreshLayout;
    this.barrier = barrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the addView below, so the root is added at most once and only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.refreshableList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before every lookup, so after a break it names the child that was not found;
      // for example, with the edit text missing it holds Ids.editText.
      id = Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The image shares the id Ids.image with the list screen and product card bindings; the
      // search runs only under this root.
      id = Ids.image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.errorView;
      InlineErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = Ids.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = Ids.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      id = Ids.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = Ids.refreshLayout;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment, not with the missing-view message.
      ImpactWrapSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = Ids.barrier;
      // Barrier is a ConstraintLayout helper, but it is looked up like any other child and is just
      // as required.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new RefreshableListBinding((ConstraintLayout) rootView, titleText, imageView,
          subtitleText, errorView, recyclerView, overlayImage, editText, refreshLayout, barrier);
    }
    // Reached only after a break; getResourceName turns the stored id into a readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
