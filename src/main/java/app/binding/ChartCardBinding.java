/*
 * Holds typed references to the views of the chart card layout, so callers reach each child
 * without looking it up again. Both inflate overloads inflate the layout and then call bind. bind
 * resolves every required child by id in a fixed order and stores them in the final fields through
 * the private constructor. If the layout lacks any of those children, bind throws rather than
 * returning a partly filled binding. The root is a CardView and is exposed twice, through getRoot
 * and through the chartCard field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resource.ids.ViewIds;
import si.garratia.impactwrap.common.view.gappedchart.GappedLineChart;

public final class ChartCardBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is the same object as chartCard, because bind passes the one
   * cast view to both constructor parameters.
   */
  private final CardView rootView;

  public final Barrier firstBarrier;

  public final GappedLineChart chart;

  public final View chartDivider;

  public final LinearLayout labelLayout;

  public final AppCompatTextView firstLabel;

  public final AppCompatTextView secondLabel;

  public final ImageView chartIcon;

  public final ConstraintLayout chartHeader;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field is never null and
   * always equals getRoot().
   */
  public final CardView chartCard;

  public final TextView cardTitle;

  public final TextView cardSubtitle;

  public final Barrier secondBarrier;

  private ChartCardBinding(CardView rootView, Barrier firstBarrier, GappedLineChart chart,
      View chartDivider, LinearLayout labelLayout, AppCompatTextView firstLabel,
      AppCompatTextView secondLabel, ImageView chartIcon, ConstraintLayout chartHeader,
      CardView chartCard, TextView cardTitle, TextView cardSubtitle, Barrier secondBarrier) {
    this.rootView = rootView;
    this.firstBarrier = firstBarrier;
    this.chart = chart;
    this.chartDivider = chartDivider;
    this.labelLayout = labelLayout;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.chartIcon = chartIcon;
    this.chartHeader = chartHeader;
    this.chartCard = chartCard;
    this.cardTitle = cardTitle;
    this.cardSubtitle = cardSubtitle;
    this.secondBarrier = secondBarrier;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout params come from a parent and nothing is attached; the
   * caller must add getRoot() to a hierarchy itself.
   */
  public static ChartCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChartCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // always deferred here (false) and done by addView below, so attachToParent true needs a
    // non-null parent or addView throws a NullPointerException.
    View root = inflater.inflate(LayoutIds.chartCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup stores its id in id before searching, so when a check fails and breaks out of the
   * labelled block, id still names the view that was not found. Checks run in field order: if both
   * chart and cardTitle are absent, only chart's id is reported, because the search stops at the
   * first miss.
   */
  public static ChartCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.firstBarrier;
      Barrier firstBarrier = ViewBindings.findChildViewById(rootView, id);
      if (firstBarrier == null) {
        break missingId;
      }

      id = ViewIds.chart;
      GappedLineChart chart = ViewBindings.findChildViewById(rootView, id);
      if (chart == null) {
        break missingId;
      }

      id = ViewIds.chartDivider;
      View chartDivider = ViewBindings.findChildViewById(rootView, id);
      if (chartDivider == null) {
        break missingId;
      }

      id = ViewIds.labelLayout;
      LinearLayout labelLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelLayout == null) {
        break missingId;
      }

      id = ViewIds.firstLabel;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.secondLabel;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.chartIcon;
      ImageView chartIcon = ViewBindings.findChildViewById(rootView, id);
      if (chartIcon == null) {
        break missingId;
      }

      id = ViewIds.chartHeader;
      ConstraintLayout chartHeader = ViewBindings.findChildViewById(rootView, id);
      if (chartHeader == null) {
        break missingId;
      }

      // The root card itself carries an id and is exposed as a field too
      CardView chartCard = (CardView) rootView;

      // The CardView cast above throws ClassCastException for any other root type, before
      // cardTitle and the later views are looked up.
      id = ViewIds.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = ViewIds.cardSubtitle;
      TextView cardSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitle == null) {
        break missingId;
      }

      id = ViewIds.secondBarrier;
      Barrier secondBarrier = ViewBindings.findChildViewById(rootView, id);
      if (secondBarrier == null) {
        break missingId;
      }

      return new ChartCardBinding((CardView) rootView, firstBarrier, chart, chartDivider,
          labelLayout, firstLabel, secondLabel, chartIcon, chartHeader, chartCard, cardTitle,
          cardSubtitle, secondBarrier);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/entry
    // name for the message; if the id is unknown to the resources, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
