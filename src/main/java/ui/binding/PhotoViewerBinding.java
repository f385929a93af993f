/*
 * Binds the photo viewer layout, whose root is a ConstraintLayout, to six typed children. One of
 * them is a zoomable PhotoView from the chrisbanes photoview library. inflate creates the layout
 * and hands it to bind. bind finds each child by ID and throws with the first missing ID before
 * any binding is created.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.github.chrisbanes.photoview.PhotoView;

import res.Ids;
import app.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoViewerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Library view typed as PhotoView, so the view under photo_view must be that class or a subclass
   * of it.
   */
  @NonNull
  public final PhotoView photoView;

  /**
   * Typed only as View, so any view class is accepted under photo_overlay.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final View bottomSpacer;

  private PhotoViewerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumbnail,
      @NonNull PhotoView photoView, @NonNull View overlay, @NonNull FrameLayout container,
      @NonNull Button retryButton, @NonNull View bottomSpacer) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.photoView = photoView;
    this.overlay = overlay;
    this.container = container;
    this.retryButton = retryButton;
    this.bottomSpacer = bottomSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root is returned detached.
   */
  @NonNull
  public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation. Passing parent only yields matching layout params, and the
    // branch below adds the root to parent, which must then be non-null.
    final View root = inflater.inflate(LayoutIds.activity_photo_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoViewerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Lookups run from thumbnail to bottom spacer. For example, if the retry button is the first
    // child not found, id holds Ids.photo_retry_button at the break.
    missingId: {
      id = Ids.photo_thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = Ids.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = Ids.photo_overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = Ids.photo_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = Ids.photo_retry_button;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = Ids.photo_bottom_spacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      // Built only after all six lookups succeed. The root must be a ConstraintLayout or this cast
      // throws.
      return new PhotoViewerBinding((ConstraintLayout) rootView, thumbnail, photoView, overlay,
          container, retryButton, bottomSpacer);
    }
    // Runs only after a break. getResourceName gives the full resource name of the failed ID, or
    // throws Resources.NotFoundException if the ID is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
