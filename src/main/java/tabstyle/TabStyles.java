/*
 * Exposes the main tab colour resource id as a static field.
 */
package tabstyle;

import app.R;

/**
 * Resource ids (colour) that the screens read through this holder.
 */
public abstract class TabStyles {
    public static final int mainTab = R.color.tab_main_tab;
}
