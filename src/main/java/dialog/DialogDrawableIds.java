/*
 * Exposes two dialog drawable ids from R.drawable as static fields under shorter names.
 */
package dialog;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class DialogDrawableIds {
    public static final int exerciseArrow = R.drawable.dialog_exercise_arrow;
    public static final int pause = R.drawable.dialog_pause;
}
