/*
 * Theme and style ids: four fixed literals, then fields copied from R.style at class
 * initialization; none are final, so any code may reassign them.
 */
package app.res;

import app.R;

public abstract class ThemeIds {
    public static int theme1 = 2132083112;

    public static int theme2 = 2132083114;

    public static int theme3 = 2132083124;

    public static int theme4 = 2132083126;

    public static int TAG_THEME = R.style.tag_theme;
    public static int feedTag = R.style.feed_tag;
    public static int reactionOther = R.style.reaction_other;
    public static int reactionSelf = R.style.reaction_self;
    public static int tagStyle = R.style.tag_style;
}
