/*
 * Holds view ids as public static, non-final int fields: sixty-nine fixed literals, then
 * seventy-one values copied from R.id when the class initializes.
 */
package app.resource.ids;

import app.R;

public abstract class ViewIds {
    /**
     * Fixed literals that do not follow R.id; being plain ints, any of them can be passed where
     * another id is expected without a compile error.
     */
    public static int view_7f0b01a9 = 2131427753;
    public static int view_7f0b01aa = 2131427754;
    public static int view_7f0b01ab = 2131427755;
    public static int view_7f0b01ac = 2131427756;
    public static int view_7f0b0201 = 2131427841;
    public static int view_7f0b020f = 2131427855;
    public static int view_7f0b0211 = 2131427857;
    public static int view_7f0b0213 = 2131427859;
    public static int view_7f0b0228 = 2131427880;
    public static int view_7f0b0236 = 2131427894;
    public static int view_7f0b0245 = 2131427909;
    public static int view_7f0b025a = 2131427930;
    public static int view_7f0b0287 = 2131427975;
    public static int view_7f0b02e7 = 2131428071;
    public static int view_7f0b02f5 = 2131428085;
    public static int view_7f0b02fd = 2131428093;
    public static int view_7f0b0311 = 2131428113;
    public static int view_7f0b0312 = 2131428114;
    public static int view_7f0b0313 = 2131428115;
    public static int view_7f0b0315 = 2131428117;
    public static int view_7f0b0316 = 2131428118;
    public static int view_7f0b0330 = 2131428144;
    public static int view_7f0b033c = 2131428156;
    public static int view_7f0b03a4 = 2131428260;
    public static int view_7f0b03a5 = 2131428261;
    public static int view_7f0b03a6 = 2131428262;
    /**
     * From here the literals alternate between a lower and a higher run of values; fields are
     * found by name, so the order of declarations changes nothing at run time.
     */
    public static int view_7f0b0076 = 2131427446;
    public static int view_7f0b03a7 = 2131428263;
    public static int view_7f0b0088 = 2131427464;
    public static int view_7f0b03b8 = 2131428280;
    public static int view_7f0b008d = 2131427469;
    public static int view_7f0b03b9 = 2131428281;
    public static int view_7f0b00a0 = 2131427488;
    public static int view_7f0b03c1 = 2131428289;
    public static int view_7f0b00a1 = 2131427489;
    public static int view_7f0b03da = 2131428314;
    public static int view_7f0b00bc = 2131427516;
    public static int view_7f0b03f5 = 2131428341;
    public static int view_7f0b00c6 = 2131427526;
    public static int view_7f0b03f6 = 2131428342;
    public static int view_7f0b00c7 = 2131427527;
    public static int view_7f0b03f8 = 2131428344;
    public static int view_7f0b00c8 = 2131427528;
    public static int view_7f0b03f9 = 2131428345;
    public static int view_7f0b00c9 = 2131427529;
    public static int view_7f0b03fa = 2131428346;
    public static int view_7f0b00ca = 2131427530;
    public static int view_7f0b0400 = 2131428352;
    public static int view_7f0b00d3 = 2131427539;
    public static int view_7f0b0401 = 2131428353;
    public static int view_7f0b00d7 = 2131427543;
    public static int view_7f0b0422 = 2131428386;
    public static int view_7f0b00f4 = 2131427572;
    public static int view_7f0b0423 = 2131428387;
    public static int view_7f0b0116 = 2131427606;
    public static int view_7f0b0425 = 2131428389;
    public static int view_7f0b0127 = 2131427623;
    public static int view_7f0b042a = 2131428394;
    public static int view_7f0b0128 = 2131427624;
    public static int view_7f0b042c = 2131428396;
    /**
     * The higher run has ended; the remaining literals rise steadily in the lower range.
     */
    public static int view_7f0b0129 = 2131427625;
    public static int view_7f0b012a = 2131427626;
    public static int view_7f0b012b = 2131427627;
    public static int view_7f0b0145 = 2131427653;
    public static int view_7f0b0146 = 2131427654;
    public static int view_7f0b0147 = 2131427655;
    public static int view_7f0b0162 = 2131427682;
    public static int view_7f0b0165 = 2131427685;
    public static int view_7f0b01a6 = 2131427750;

    /**
     * Copied from R.id in declaration order during class initialization, which the first access to
     * any field of this class triggers; writing to these copies leaves R.id unchanged.
     */
    public static int actionDivider = R.id.actionDivider;
    public static int actionView = R.id.actionView;
    public static int animationView = R.id.animationView;
    public static int avatarImage = R.id.avatarImage;
    public static int avatarOverlay = R.id.avatarOverlay;
    /**
     * calories and caloriesText are distinct fields read from distinct R.id entries, and the same
     * holds for duration and durationText and for level and levelText.
     */
    public static int calories = R.id.calories;
    public static int caloriesText = R.id.caloriesText;
    public static int cardSubtitle = R.id.cardSubtitle;
    public static int cardTitle = R.id.cardTitle;
    public static int chart = R.id.chart;
    public static int chartDivider = R.id.chartDivider;
    public static int chartHeader = R.id.chartHeader;
    public static int chartIcon = R.id.chartIcon;
    public static int contentLayout = R.id.contentLayout;
    public static int coverImage = R.id.coverImage;
    public static int ctaButton = R.id.ctaButton;
    public static int description = R.id.description;
    public static int detailText = R.id.detailText;
    public static int duration = R.id.duration;
    public static int durationText = R.id.durationText;
    public static int equipment = R.id.equipment;
    /**
     * firstBarrier and secondBarrier, the three numbered dividers and the two numbered labels are
     * separate fields, each copied from its own R.id name.
     */
    public static int firstBarrier = R.id.firstBarrier;
    public static int firstDivider = R.id.firstDivider;
    public static int firstLabel = R.id.firstLabel;
    public static int footerDivider = R.id.footerDivider;
    public static int footerSection = R.id.footerSection;
    public static int footerText = R.id.footerText;
    public static int headerDivider = R.id.headerDivider;
    public static int headerView = R.id.headerView;
    public static int heroImage = R.id.heroImage;
    public static int iconImage = R.id.iconImage;
    public static int infoImage = R.id.infoImage;
    public static int infoSection = R.id.infoSection;
    public static int infoText = R.id.infoText;
    public static int infoTitle = R.id.infoTitle;
    public static int labelLayout = R.id.labelLayout;
    public static int labelText = R.id.labelText;
    public static int level = R.id.level;
    public static int levelText = R.id.levelText;
    public static int listDivider = R.id.listDivider;
    public static int nameText = R.id.nameText;
    public static int pager = R.id.pager;
    public static int panelAnimation = R.id.panelAnimation;
    public static int priceText = R.id.priceText;
    public static int primaryText = R.id.primaryText;
    public static int ratingText = R.id.ratingText;
    public static int rowIcon = R.id.rowIcon;
    public static int rowText = R.id.rowText;
    public static int secondBarrier = R.id.secondBarrier;
    public static int secondDivider = R.id.secondDivider;
    public static int secondLabel = R.id.secondLabel;
    public static int secondaryText = R.id.secondaryText;
    public static int statsDivider = R.id.statsDivider;
    public static int statsLabel = R.id.statsLabel;
    public static int statsLayout = R.id.statsLayout;
    public static int statusIcon = R.id.statusIcon;
    public static int subtitle = R.id.subtitle;
    public static int subtitleText = R.id.subtitleText;
    public static int tabLayout = R.id.tabLayout;
    /**
     * tagLayout and tagsLayout differ by one letter and read different R.id entries, so mixing
     * them up still compiles and silently picks the other value.
     */
    public static int tagLayout = R.id.tagLayout;
    public static int tagsLayout = R.id.tagsLayout;
    public static int thirdDivider = R.id.thirdDivider;
    public static int thumbnailImage = R.id.thumbnailImage;
    /**
     * title, titleText and titleView are three separate copies, as are subtitle and subtitleText,
     * so each must be chosen by its exact name.
     */
    public static int title = R.id.title;
    public static int titleText = R.id.titleText;
    public static int titleView = R.id.titleView;
    public static int trainerAvatar = R.id.trainerAvatar;
    public static int trainerImage = R.id.trainerImage;
    public static int trainerName = R.id.trainerName;
    public static int valueText = R.id.valueText;
    public static int workoutList = R.id.workoutList;
}
