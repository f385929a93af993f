/*
 * Publishes dimension ids as mutable static ints: four fixed literals, then values copied from
 * R.dimen when the class initializes. SPACING and spacing both copy R.dimen.spacing but remain
 * separate fields, so reassigning one does not change the other.
 */
package app.res;

import app.R;

public abstract class DimenIds {
    /**
     * These four literals are fixed and are not updated from R.
     */
    public static int dimen1 = 2131165774;

    public static int dimen2 = 2131165775;

    public static int dimen3 = 2131165778;

    public static int dimen4 = 2131165780;

    public static int SPACING = R.dimen.spacing;
    public static int TOP_MARGIN = R.dimen.top_margin;
    public static int back_button_margin_top = R.dimen.back_button_margin_top;
    public static int chartMargin = R.dimen.chart_margin;
    public static int horizontalMargin = R.dimen.horizontal_margin;
    public static int horizontalSpacing = R.dimen.horizontal_spacing;
    public static int iconMargin = R.dimen.icon_margin;
    public static int listItemSpacing = R.dimen.list_item_spacing;
    public static int loaderSize = R.dimen.loader_size;
    public static int packImageOffset = R.dimen.pack_image_offset;
    public static int sideMargin = R.dimen.side_margin;
    public static int spacing = R.dimen.spacing;
    public static int tagSpacing = R.dimen.tag_spacing;
    public static int toolbarHeight = R.dimen.toolbar_height;
    public static int toolbarTopMargin = R.dimen.toolbar_top_margin;
    public static int verticalSpacing = R.dimen.vertical_spacing;
}
