/*
 * Gives typed access to the required views of the constraint_screen layout. The inflate overloads
 * inflate that layout and pass its root to bind. bind looks up fourteen children by id, wraps
 * three included rows in ComposeRowBinding objects and throws NullPointerException naming the
 * first id it cannot find. The root ConstraintLayout is exposed both through getRoot and as
 * contentLayout.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import app.resources.LayoutIds;

public final class ConstraintScreenBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View dividerView;

  /**
   * Nested binding made by ComposeRowBinding.bind from the view found at empty_state_row;
   * headerBinding and footerBinding are built the same way from header_row and footer_row.
   */
  public final ComposeRowBinding emptyStateBinding;

  public final Button actionButton;

  public final TextView captionView;

  /**
   * Same object as rootView, not a separate child: bind passes the cast root for both constructor
   * arguments.
   */
  public final ConstraintLayout contentLayout;

  public final ComposeRowBinding footerBinding;

  public final FrameLayout frameLayout;

  public final ComposeRowBinding headerBinding;

  public final ImageView imageView;

  public final EditText editText;

  public final TextView statusView;

  public final ConstraintLayout bottomLayout;

  public final View overlayView;

  public final TextView subtitleView;

  public final TextView titleView;

  private ConstraintScreenBinding(ConstraintLayout rootView, View dividerView,
      ComposeRowBinding emptyStateBinding, Button actionButton, TextView captionView,
      ConstraintLayout contentLayout, ComposeRowBinding footerBinding, FrameLayout frameLayout,
      ComposeRowBinding headerBinding, ImageView imageView, EditText editText, TextView statusView,
      ConstraintLayout bottomLayout, View overlayView, TextView subtitleView, TextView titleView) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.emptyStateBinding = emptyStateBinding;
    this.actionButton = actionButton;
    this.captionView = captionView;
    this.contentLayout = contentLayout;
    this.footerBinding = footerBinding;
    this.frameLayout = frameLayout;
    this.headerBinding = headerBinding;
    this.imageView = imageView;
    this.editText = editText;
    this.statusView = statusView;
    this.bottomLayout = bottomLayout;
    this.overlayView = overlayView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root layout_ attributes have no parent to turn them
   * into LayoutParams, and the view is left detached.
   */
  public static ConstraintScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so parent only supplies LayoutParams, then attaches
   * by hand. parent must be non-null when attachToParent is true, or addView throws
   * NullPointerException.
   */
  public static ConstraintScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.constraint_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each required child is searched among rootView's descendants in a fixed order. The first null
   * breaks out of the labeled block with id naming that child, so only the earliest missing view
   * in this order appears in the exception. rootView must be a ConstraintLayout for the final cast
   * to succeed.
   */
  public static ConstraintScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.start_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = Ids.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = Ids.title_text;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = Ids.subtitle_text;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = Ids.header_row;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The included row is wrapped only after the lookup confirms it exists, so
      // ComposeRowBinding.bind never receives a null view here.
      ComposeRowBinding binding_headerBinding = ComposeRowBinding.bind(headerBinding);

      id = Ids.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = Ids.empty_state_row;
      View emptyStateBinding = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateBinding == null) {
        break missingId;
      }
      ComposeRowBinding binding_emptyStateBinding = ComposeRowBinding.bind(emptyStateBinding);

      // The root view itself serves as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = Ids.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = Ids.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = Ids.overlay;
      View overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = Ids.caption_text;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = Ids.status_text;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = Ids.footer_row;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      ComposeRowBinding binding_footerBinding = ComposeRowBinding.bind(footerBinding);

      // Arguments are matched by position to the constructor's parameter list, not to the lookup
      // order above, so reordering either one must keep the two aligned.
      return new ConstraintScreenBinding(contentLayout, dividerView,
          binding_emptyStateBinding, actionButton, captionView, contentLayout, binding_footerBinding,
          frameLayout, binding_headerBinding, imageView, editText, statusView, bottomLayout,
          overlayView, subtitleView, titleView);
    }
    // Reached only through a break, with id holding the resource id of the first missing view;
    // getResourceName turns it into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
