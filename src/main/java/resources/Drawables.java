/*
 * Re-exports five drawable resource ids from the app's R class. The field names are the camel-case
 * forms of resource names that carry no holder prefix.
 */
package resources;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class Drawables {
    public static final int defaultShareBackground = R.drawable.default_share_background;
    public static final int dividerActive = R.drawable.divider_active;
    public static final int dividerDefault = R.drawable.divider_default;
    public static final int sessionEditIcon = R.drawable.session_edit_icon;
    public static final int stateIcon = R.drawable.state_icon;
}
