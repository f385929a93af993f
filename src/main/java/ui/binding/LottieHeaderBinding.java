/*
 * Gives typed access to a header layout rooted in a ConstraintLayout, holding a
 * ShapeableImageView, three TextViews, a Lottie animation, an ImageView and a Barrier. Only the
 * three-argument inflate exists, so callers must always state a parent and whether to attach.
 * inflate delegates to bind, which checks the seven children in order and throws on the first one
 * missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.imageview.ShapeableImageView;

import res.Ids;
import app.resources.LayoutIds;

/** Binding wrapper for layout {@code LayoutIds.lottieHeader}. */
public final class LottieHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * A ConstraintLayout Barrier takes its position from the views it references; it is held here
   * like any other child and must be present for bind to succeed.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView iconImage;

  /**
   * Parameter order mirrors bind's lookups, starting with nameText, not the field order.
   */
  private LottieHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nameText, @NonNull TextView subtitleText,
      @NonNull ShapeableImageView avatarImage, @NonNull TextView detailText,
      @NonNull LottieAnimationView animation, @NonNull Barrier barrier,
      @NonNull ImageView iconImage) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.detailText = detailText;
    this.animation = animation;
    this.barrier = barrier;
    this.iconImage = iconImage;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned rather than the parent; the parent
    // only lends layout params.
    View root = inflater.inflate(LayoutIds.lottieHeader, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieHeaderBinding bind(@NonNull View rootView) {
    int id;
    // nameText reads Ids.headlineText and subtitleText reads Ids.secondaryText, so field names and
    // id names differ; ToolbarScreenBinding reads Ids.headlineText into its own subtitleText.
    id = Ids.headlineText;
    TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (nameText != null) {
      id = Ids.secondaryText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText != null) {
        id = Ids.avatarImage;
        ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatarImage != null) {
          id = Ids.headerDetailText;
          TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (detailText != null) {
            id = Ids.animation;
            LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (animation != null) {
              id = Ids.barrier;
              Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
              if (barrier != null) {
                id = Ids.headerIcon;
                ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                  // Reached only when all seven lookups succeeded; the cast needs a
                  // ConstraintLayout root.
                  return new LottieHeaderBinding((ConstraintLayout) rootView, nameText, subtitleText, avatarImage, detailText, animation, barrier, iconImage);
                }
              }
            }
          }
        }
      }
    }
    // id holds the first failed lookup; if only the barrier is absent, the five earlier lookups
    // pass and the message names Ids.barrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
