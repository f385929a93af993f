/*
 * Pairs attribute arrays with indexes into them, such as loaderColorIndex into loaderStyleable;
 * the arrays are shared references, so element writes affect every user.
 */
package app.resources;

import app.R;

public abstract class StyleableIds {
    public static int styleableIndex = 0;
    public static int[] attrIds = new int[]{2130970044};

    public static int loaderColorIndex = R.styleable.ImpactWrapFullScreenLoader_iwLoaderColor;
    public static int[] loaderStyleable = R.styleable.ImpactWrapFullScreenLoader;
    public static int swipeColorIndex = R.styleable.ImpactWrapSwipeRefreshLayout_iwRefreshColor;
    public static int[] swipeStyleable = R.styleable.ImpactWrapSwipeRefreshLayout;
}
