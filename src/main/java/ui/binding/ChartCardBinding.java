/*
 * Binds a chart card whose root is a ConstraintLayout, giving typed access to a GappedLineChart,
 * an image and four text views. bind is the only entry point: the caller supplies an already
 * inflated root, each child is found by id in a fixed order, and the private constructor stores
 * them in public final fields. A missing child ends the lookup at once with an exception naming
 * its id.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import res.Ids;
import si.garratia.impactwrap.common.view.gappedchart.GappedLineChart;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChartCardBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * Found by Ids.chartId and cast to the chart class, so the layout must declare that exact class
   * or a subclass of it.
   */
  @NonNull public final GappedLineChart chart;

  @NonNull public final ImageView imageView;

  @NonNull public final TextView titleTextView;

  @NonNull public final TextView subtitleTextView;

  /**
   * Looked up by Ids.textId, while bottomStartTextView uses Ids.footerTextId; changing either id
   * in the layout means changing the matching lookup in bind.
   */
  @NonNull public final TextView bottomEndTextView;

  @NonNull public final TextView bottomStartTextView;

  private ChartCardBinding(@NonNull ConstraintLayout rootView, @NonNull GappedLineChart chart,
      @NonNull ImageView imageView, @NonNull TextView titleTextView,
      @NonNull TextView subtitleTextView, @NonNull TextView bottomEndTextView,
      @NonNull TextView bottomStartTextView) {
    this.rootView = rootView;
    this.chart = chart;
    this.imageView = imageView;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.bottomEndTextView = bottomEndTextView;
    this.bottomStartTextView = bottomStartTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartCardBinding bind(@NonNull View rootView) {
    // id keeps the view id being looked up so a missing one can be reported
    int id;
    // On the first null lookup the break skips the rest, so later children are never searched and
    // id keeps the failed id.
    missingId: {
      id = Ids.chartId;
      GappedLineChart chart = (GappedLineChart) ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = Ids.imageViewId;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = Ids.chartTitleId;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = Ids.subtitleId;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = Ids.textId;
      TextView bottomEndTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomEndTextView == null) {
        break missingId;
      }

      id = Ids.footerTextId;
      TextView bottomStartTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomStartTextView == null) {
        break missingId;
      }

      // All six children are non-null here; the cast of the root to ConstraintLayout throws
      // ClassCastException if bind was given a different root type.
      return new ChartCardBinding((ConstraintLayout) rootView, chart, imageView, titleTextView,
          subtitleTextView, bottomEndTextView, bottomStartTextView);
    }
    // Converts the failed id to its resource name and reports it in the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
