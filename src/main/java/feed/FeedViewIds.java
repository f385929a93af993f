/*
 * Copies view ids from the app's generated R class into named static constants, so that screens
 * reach them through one holder. The class is abstract and only holds these fields, so nothing
 * creates an instance of it.
 */
package feed;

import app.R;

/**
 * Resource ids (view id) that the screens read through this holder.
 */
public abstract class FeedViewIds {
    /**
     * Each constant is read from R.id once, when this class is initialised, and keeps that value
     * afterwards.
     */
    public static final int animationView = R.id.animationView;
    public static final int barrier = R.id.barrier;
    public static final int captionPrimary = R.id.captionPrimary;
    public static final int captionSecondary = R.id.captionSecondary;
    public static final int divider = R.id.divider;
    public static final int errorView = R.id.errorView;
    public static final int gridLayout = R.id.gridLayout;
    public static final int groupContent = R.id.groupContent;
    public static final int groupEmpty = R.id.groupEmpty;
    public static final int groupHeader = R.id.groupHeader;
    public static final int iconPrimary = R.id.iconPrimary;
    public static final int iconSecondary = R.id.iconSecondary;
    public static final int iconTertiary = R.id.iconTertiary;
    public static final int labelPrimary = R.id.labelPrimary;
    public static final int labelSecondary = R.id.labelSecondary;
    public static final int listSubtitleText = R.id.listSubtitleText;
    public static final int listTitleText = R.id.listTitleText;
    /**
     * The holder only names the ids. It does not tie any of them to a particular layout, so a
     * screen must still inflate a layout that contains the id it looks up.
     */
    public static final int listView = R.id.listView;
    public static final int messageText = R.id.messageText;
    public static final int subtitleText = R.id.subtitleText;
    public static final int summaryText = R.id.summaryText;
    public static final int titleText = R.id.titleText;
}
