/*
 * Binds an inflated view tree to typed fields: the static bind method looks up seven child views
 * by id, and only if all are found does it build the binding around the root. A missing view
 * aborts the lookups and raises an exception naming the absent id, so a successful bind guarantees
 * every public field is non-null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import feed.FeedViewIds;

public final class SummaryViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Barrier barrier;

  private SummaryViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView summaryText,
      @NonNull GridLayout gridLayout, @NonNull TextView titleText,
      @NonNull LottieAnimationView animationView, @NonNull View divider,
      @NonNull TextView subtitleText, @NonNull Barrier barrier) {
    this.rootView = rootView;
    this.summaryText = summaryText;
    this.gridLayout = gridLayout;
    this.titleText = titleText;
    this.animationView = animationView;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.barrier = barrier;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view passed to bind, cast to ConstraintLayout there.
    return rootView;
  }

  @NonNull
  public static SummaryViewBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below; id is
    // assigned before every search so that, on a break, it still holds the id that was not found.
    missingId: {
      id = FeedViewIds.summaryText;
      TextView summaryText = ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = FeedViewIds.gridLayout;
      GridLayout gridLayout = ViewBindings.findChildViewById(rootView, id);
      if (gridLayout == null) {
        break missingId;
      }

      id = FeedViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = FeedViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = FeedViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = FeedViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = FeedViewIds.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a ConstraintLayout.
      return new SummaryViewBinding((ConstraintLayout) rootView, summaryText, gridLayout, titleText,
          animationView, divider, subtitleText, barrier);
    }
    // getResourceName turns the failing id into its resource name for the message; it throws
    // Resources.NotFoundException instead if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
