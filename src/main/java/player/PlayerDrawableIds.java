/*
 * Re-exports one drawable id from the app's R class.
 */
package player;

import app.R;

/**
 * Resource ids (drawable) that the screens read through this holder.
 */
public abstract class PlayerDrawableIds {
    public static final int textToSpeech = R.drawable.player_text_to_speech;
}
