/*
 * Static view ids for the aspect frame, cover image, player view and title, kept in an abstract
 * holder.
 */
package app.player;

import app.R;

/**
 * Resource ids (view id) that the screens read through this holder.
 */
public abstract class PlayerIds {
    public static final int aspectFrame = R.id.aspectFrame;
    public static final int coverImage = R.id.coverImage;
    public static final int playerView = R.id.playerView;
    public static final int titleText = R.id.titleText;
}
