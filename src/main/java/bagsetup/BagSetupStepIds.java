/*
 * Holds two view ids from R.id under the same names, one for each bag setup step.
 */
package bagsetup;

import app.R;

/**
 * Resource ids (view id) that the screens read through this holder.
 */
public abstract class BagSetupStepIds {
    public static final int bag_setup_first_step = R.id.bag_setup_first_step;
    public static final int bag_setup_second_step = R.id.bag_setup_second_step;
}
