/*
 * Collects view ids of the pack and list layouts as static int constants, one field per id, each
 * named exactly as its id. Screens that find views by id read them here. The accessors in
 * PackFragmentViews use binding fields with many of these same names.
 */
package app.home.feed;

import app.R;

/**
 * Resource ids (view id) that the screens read through this holder.
 */
public abstract class ScreenIds {
    /**
     * actionButton, footer and divider are the pack screen's main button, the background behind it
     * and its divider.
     */
    public static final int actionButton = R.id.actionButton;
    public static final int animationView = R.id.animationView;
    /**
     * appBar is the collapsing header; headerStub is the include that holds the header's views.
     */
    public static final int appBar = R.id.appBar;
    public static final int badgeIcon = R.id.badgeIcon;
    public static final int badgeImage = R.id.badgeImage;
    public static final int barrier = R.id.barrier;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentRoot = R.id.contentRoot;
    public static final int coordinator = R.id.coordinator;
    public static final int coverImage = R.id.coverImage;
    public static final int dateText = R.id.dateText;
    public static final int divider = R.id.divider;
    public static final int dividerBottom = R.id.dividerBottom;
    public static final int emptyState = R.id.emptyState;
    public static final int emptyText = R.id.emptyText;
    public static final int errorView = R.id.errorView;
    public static final int flexTags = R.id.flexTags;
    public static final int footer = R.id.footer;
    public static final int footerDivider = R.id.footerDivider;
    public static final int footerText = R.id.footerText;
    public static final int frame = R.id.frame;
    public static final int headerStub = R.id.headerStub;
    public static final int icon = R.id.icon;
    public static final int itemDivider = R.id.itemDivider;
    public static final int itemIcon = R.id.itemIcon;
    public static final int labelText = R.id.labelText;
    public static final int listIcon = R.id.listIcon;
    public static final int listRefreshLayout = R.id.listRefreshLayout;
    /**
     * loader is the full-screen loader; animationView is the Lottie loading animation.
     */
    public static final int loader = R.id.loader;
    /**
     * playerView plays the intro video inside frame, the media container.
     */
    public static final int playerView = R.id.playerView;
    public static final int priceText = R.id.priceText;
    public static final int recyclerView = R.id.recyclerView;
    public static final int scrollView = R.id.scrollView;
    public static final int separator = R.id.separator;
    public static final int subtitle = R.id.subtitle;
    /**
     * The tabs switch between the workouts tab (contentLayout) and the info tab (emptyState).
     */
    public static final int tabs = R.id.tabs;
    public static final int tagsLayout = R.id.tagsLayout;
    public static final int thumbnail = R.id.thumbnail;
    public static final int title = R.id.title;
    /**
     * titleText and title are different ids; the pack title is read through titleText.
     */
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int workoutTitle = R.id.workoutTitle;
}
