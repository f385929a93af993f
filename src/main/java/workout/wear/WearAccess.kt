/*
 * Exposes the coordinator's data and the watch-message mappers under the names the watch link
 * calls.
 */
package workout.wear

import app.workout3.TimerMode
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.WorkoutDataKey
import app.workout3.WorkoutMessagePath
import app.workout5.WorkoutCoordinator
import kotlinx.coroutines.flow.Flow

/** The watch link reads the coordinator's data under this name. */
internal fun WorkoutCoordinator.getData(): Flow<WorkoutData> = data

/** The watch link reaches the action and timer-mode name mappers through these. */
internal val WorkoutAction.Factory.factory: WorkoutAction.Factory get() = this

/**
 * Returns null wherever name.parse() does.
 */
internal fun WorkoutAction.Factory.parse(name: String): WorkoutAction? = name.parse()

internal val TimerMode.ModeMapper.factory: TimerMode.ModeMapper get() = this

/**
 * The mode is whatever timer.toMode() gives.
 */
internal fun TimerMode.ModeMapper.toMode(timer: TimerMode): TimerMode.ModeMapper.Mode = timer.toMode()

/**
 * key() returns the data key's key here and the message path's path below.
 */
internal fun WorkoutDataKey.key(): String = key

internal fun WorkoutMessagePath.key(): String = path
