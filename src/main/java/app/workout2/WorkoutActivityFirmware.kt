/*
 * Extension property whose get and set go straight to the activity's bagSetupListener, so
 * assigning it replaces that listener.
 */
package app.workout2

import app.intents.BagSetupListener
import si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity

/** The injector's name for the workout screen's firmware-update wiring (its bagSetupListener). */
internal var WorkoutActivity.firmwareUpdateIntent: BagSetupListener
    get() = bagSetupListener
    set(value) {
        bagSetupListener = value
    }
