/*
 * Exposes one string resource id from R as a static field.
 */
package intro;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class IntroStrings {
    public static final int skipIntro = R.string.intro_skip_intro;
}
