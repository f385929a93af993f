/*
 * Re-exports one string resource id from the app's R class.
 */
package res;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class StringsBase {
    public static final int ok = R.string.strings_base_ok;
}
