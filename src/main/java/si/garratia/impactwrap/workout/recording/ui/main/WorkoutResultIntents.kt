package si.garratia.impactwrap.workout.recording.ui.main

import android.content.Context
import android.content.Intent
import si.garratia.impactwrap.common.view.activity.MainActivityIntents

/**
 * The workout screen opens the uploaded session's details under these names: the session id is
 * the workout id, the pack id the program id, and createInterstitial the last flag.
 */
internal fun MainActivityIntents.createWorkoutIntent(
    activity: Context,
    sessionId: String,
    packId: String?,
    createInterstitial: Boolean,
): Intent = createWorkoutIntent(activity, sessionId, packId, createInterstitial)
