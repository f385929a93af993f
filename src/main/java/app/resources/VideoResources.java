/*
 * Exposes the landing video's raw resource id as a static constant of an abstract holder.
 */
package app.resources;

import app.R;

/**
 * Resource ids (raw) that the screens read through this holder.
 */
public abstract class VideoResources {
    public static final int landingVideo = R.raw.landing_video;
}
