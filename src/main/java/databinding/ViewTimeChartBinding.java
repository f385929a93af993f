/*
 * Wraps the time chart card: its CardView root, two title texts, a GappedLineChart, and the
 * chartTimeStart and chartTimeEnd labels. The three-argument inflate builds
 * R.layout.view_time_chart and hands the root to bind. bind fetches the five children with
 * findViewById and passes them in the order the constructor takes them. Nothing checks that a
 * lookup found its view, so every id must exist in the layout for the fields to hold views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import app.R;
import si.garratia.impactwrap.common.view.gappedchart.GappedLineChart;

/**
 * Binding for the training-time chart card of the profile screen: title, total time, the chart and
 * the dates of its first and last points.
 */
public final class ViewTimeChartBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView timeRangeTitle;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final GappedLineChart chart;

  @NonNull
  public final TextView chartTimeStart;

  @NonNull
  public final TextView chartTimeEnd;

  private ViewTimeChartBinding(@NonNull CardView rootView, @NonNull TextView timeRangeTitle,
      @NonNull TextView totalTimeText, @NonNull GappedLineChart chart,
      @NonNull TextView chartTimeStart, @NonNull TextView chartTimeEnd) {
    this.rootView = rootView;
    this.timeRangeTitle = timeRangeTitle;
    this.totalTimeText = totalTimeText;
    this.chart = chart;
    this.chartTimeStart = chartTimeStart;
    this.chartTimeEnd = chartTimeEnd;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTimeChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_time_chart, parent, false);
    // Because the inflate above passes attachToRoot false, it returns the card itself; the card is
    // added to parent only when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTimeChartBinding bind(@NonNull View rootView) {
    return new ViewTimeChartBinding((CardView) rootView,
        rootView.findViewById(R.id.timeRangeTitle),
        rootView.findViewById(R.id.totalTimeText),
        rootView.findViewById(R.id.chart),
        rootView.findViewById(R.id.chartTimeStart),
        rootView.findViewById(R.id.chartTimeEnd));
  }
}
