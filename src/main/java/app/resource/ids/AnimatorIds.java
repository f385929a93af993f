/*
 * Holds int ids in public static, non-final fields: eleven fixed literals and seven values copied
 * from R.layout entries during class initialization.
 */
package app.resource.ids;

import app.R;

public abstract class AnimatorIds {
    /**
     * These literals stay as written, while the copies below take whatever R.layout holds when
     * this class initializes.
     */
    public static int animator_7f0e0062 = 2131624034;
    public static int animator_7f0e0063 = 2131624035;
    public static int animator_7f0e006b = 2131624043;
    public static int animator_7f0e0070 = 2131624048;
    public static int animator_7f0e0071 = 2131624049;
    public static int animator_7f0e0073 = 2131624051;
    public static int animator_7f0e0074 = 2131624052;
    public static int animator_7f0e0075 = 2131624053;
    public static int animator_7f0e0076 = 2131624054;
    public static int animator_7f0e007c = 2131624060;
    public static int animator_7f0e00e7 = 2131624167;

    /**
     * Reading any field of this class first runs that initialization, which reads every R.layout
     * reference listed here.
     */
    public static int iconLabelValue = R.layout.icon_label_value;
    public static int packCard = R.layout.pack_card;
    public static int scrollDetail = R.layout.scroll_detail;
    public static int tabPager = R.layout.tab_pager_feed;
    public static int thumbnailCard = R.layout.thumbnail_card;
    public static int titleSubtitle = R.layout.title_subtitle;
    public static int workoutDetail = R.layout.workout_detail;
}
