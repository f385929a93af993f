/*
 * Exposes the raw resource id of the loading animation as a constant.
 */
package common.res;

import app.R;

/**
 * Resource ids (raw) that the screens read through this holder.
 */
public abstract class LottieRawIds {
    public static final int loading = R.raw.lottie_loading;
}
