/*
 * Exposes two dimension ids from R.dimen as static fields under shorter names.
 */
package dimens;

import app.R;

/**
 * Resource ids (dimension) that the screens read through this holder.
 */
public abstract class SpacingRes {
    public static final int chartHeight = R.dimen.spacing_chart_height;
    public static final int headerOffset = R.dimen.spacing_header_offset;
}
