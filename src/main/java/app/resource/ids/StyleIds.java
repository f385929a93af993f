/*
 * Holds two fixed literal int ids and one value copied from R.plurals at class initialization.
 */
package app.resource.ids;

import app.R;

public abstract class StyleIds {
    public static int style_7f120005 = 2131886085;
    public static int style_7f12000f = 2131886095;

    public static int reactionCount = R.plurals.reaction_count;
}
