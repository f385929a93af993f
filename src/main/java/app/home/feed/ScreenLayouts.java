/*
 * Holds, as static constants, the layout ids that the pack and list screens read.
 */
package app.home.feed;

import app.R;

/**
 * Resource ids (layout) that the screens read through this holder.
 */
public abstract class ScreenLayouts {
    public static final int item = R.layout.item;
    public static final int listScreen = R.layout.list_screen;
    /**
     * packFragment is the layout behind PackFragmentBinding.
     */
    public static final int packFragment = R.layout.pack_fragment;
    public static final int workoutItem = R.layout.workout_item;
}
