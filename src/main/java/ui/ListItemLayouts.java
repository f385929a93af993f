/*
 * Exposes the list item layout id as a static field.
 */
package ui;

import app.R;

/**
 * Resource ids (layout) that the screens read through this holder.
 */
public abstract class ListItemLayouts {
    public static final int listItem = R.layout.list_item;
}
