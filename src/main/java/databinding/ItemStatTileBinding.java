/*
 * Wraps one statistic tile whose root is a CardView. Only the three-argument inflate exists, so
 * callers always choose the parent and whether to attach. It inflates R.layout.item_stat_tile and
 * hands the root to bind. bind finds the six child views with findViewById on the root and passes
 * them on without checking that they exist, so the layout must define every one of these ids.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import app.R;
import si.garratia.impactwrap.common.view.gappedchart.GappedLineChart;

/**
 * Binding for one statistic tile of the profile screen: icon, value, caption, footer, sub value and
 * a small preview chart.
 */
public final class ItemStatTileBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subValue;

  @NonNull
  public final GappedLineChart chart;

  private ItemStatTileBinding(@NonNull CardView rootView, @NonNull ImageView imageView,
      @NonNull TextView valueText, @NonNull TextView subtitleText, @NonNull TextView footerText,
      @NonNull TextView subValue, @NonNull GappedLineChart chart) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.subValue = subValue;
    this.chart = chart;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stat_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatTileBinding bind(@NonNull View rootView) {
    // findViewById's generic result is cast to each constructor parameter type, so a view with the
    // chart id that is not a GappedLineChart, or a root that is not a CardView, throws
    // ClassCastException here.
    return new ItemStatTileBinding((CardView) rootView,
        rootView.findViewById(R.id.imageView),
        rootView.findViewById(R.id.valueText),
        rootView.findViewById(R.id.subtitleText),
        rootView.findViewById(R.id.footerText),
        rootView.findViewById(R.id.subValue),
        rootView.findViewById(R.id.chart));
  }
}
