/*
 * Re-exports the string ids for the kilogram and pound unit labels.
 */
package resources;

import app.R;

/**
 * Resource ids (string) that the screens read through this holder.
 */
public abstract class UnitStrings {
    public static final int kilograms = R.string.unit_kilograms;
    public static final int pounds = R.string.unit_pounds;
}
