/*
 * Inflates or binds a video header with a ConstraintLayout root, holding a title, an image, four
 * text views and a VideoViewCenterCrop. Both inflate paths feed bind, which finds each child by
 * its id in declaration order and stores them through the private constructor. Only references are
 * kept here; the binding does not start, load or size the video.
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

import res.Ids;
import app.resources.LayoutIds;
import si.garratia.impactwrap.oneplatform.ui.login.VideoViewCenterCrop;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoHeaderBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView videoTitleView;

  @NonNull public final ImageView imageView;

  @NonNull public final TextView textView1;

  @NonNull public final TextView textView2;

  @NonNull public final TextView textView3;

  @NonNull public final TextView bottomStartTextView;

  /**
   * Looked up by Ids.videoViewId and cast to VideoViewCenterCrop, so the layout must declare that
   * class or a subclass of it.
   */
  @NonNull public final VideoViewCenterCrop videoView;

  private VideoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoTitleView, @NonNull ImageView imageView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView bottomStartTextView, @NonNull VideoViewCenterCrop videoView) {
    this.rootView = rootView;
    this.videoTitleView = videoTitleView;
    this.imageView = imageView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.bottomStartTextView = bottomStartTextView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns this header's root. Attaching
    // afterwards with addView keeps bind working on the right view.
    View root = inflater.inflate(LayoutIds.video_header, parent, false);
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoHeaderBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // Seven lookups; the first null skips the rest and leaves id set to that child. For example, a
    // missing textView2 reports Ids.textView2Id even if textView3 is also absent.
    missingId: {
      id = Ids.videoTitleId;
      TextView videoTitleView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (videoTitleView == null) {
        break missingId;
      }

      id = Ids.videoImageId;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.textView1Id;
      TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = Ids.textView2Id;
      TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = Ids.textView3Id;
      TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = Ids.textId;
      // bottomStartTextView is the view found by Ids.textId, separate from the three numbered text
      // views.
      TextView bottomStartTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStartTextView == null) {
        break missingId;
      }

      id = Ids.videoViewId;
      VideoViewCenterCrop videoView =
          (VideoViewCenterCrop) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only with all seven children present; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new VideoHeaderBinding((ConstraintLayout) rootView, videoTitleView, imageView,
          textView1, textView2, textView3, bottomStartTextView, videoView);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
