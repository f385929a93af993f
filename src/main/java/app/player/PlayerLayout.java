/*
 * Static layout id of the round video player, in an abstract holder.
 */
package app.player;

import app.R;

/**
 * Resource ids (layout) that the screens read through this holder.
 */
public abstract class PlayerLayout {
    public static final int roundVideoPlayer = R.layout.round_video_player;
}
