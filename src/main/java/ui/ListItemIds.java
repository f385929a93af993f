/*
 * Exposes the list item's child view ids as static fields, so code can find its arrow, icon, image
 * and texts.
 */
package ui;

import app.R;

/**
 * Resource ids (view id) that the screens read through this holder.
 */
public abstract class ListItemIds {
    public static final int arrow = R.id.arrow;
    public static final int icon = R.id.icon;
    public static final int image = R.id.image;
    public static final int subtitle = R.id.subtitle;
    public static final int title = R.id.title;
}
