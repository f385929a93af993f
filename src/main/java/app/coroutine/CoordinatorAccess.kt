/*
 * Extension aliases that expose WorkoutCoordinator and template properties under the names the
 * workout steps read. Each getter reads the underlying property on every call and caches nothing.
 */
package app.coroutine

import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout5.WorkoutCoordinator
import kotlinx.coroutines.flow.Flow
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

/** The workout steps read the coordinator's data and actions under these names. */
internal fun WorkoutCoordinator.getData(): Flow<WorkoutData> = data

/**
 * Like getData, returns the coordinator's own flow, so every collector sees what that flow emits.
 */
internal fun WorkoutCoordinator.getActions(): Flow<WorkoutAction> = actions

/** The steps name the processed template's workout template this way. */
internal val ProcessedWorkoutTemplate.workout: WorkoutTemplate get() = template

/** The video played before the workout starts, if the template has one among its intro media. */
internal val WorkoutTemplate.introVideo: Media? get() = introMedia?.firstOrNull { it.isVideo() }
