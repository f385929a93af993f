/*
 * Abstract ChartBase subclass whose only constructor passes null for both superclass arguments.
 */
package app.chart;

import widget.ChartBase;

public abstract class BaseView
        extends ChartBase {
  protected BaseView() {super(null, null);}
}
