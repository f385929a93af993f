/*
 * Aliases the audio-setting keys and a template check for the audio controller; the getters are
 * recomputed on each read, delegating to the key values and to the hasBackgroundMedia function.
 */
package app.workout.control

import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

/** The saved audio settings under the names the audio controller uses. */
internal val TTS_ANNOUNCE_ROUNDS get() = ttsAnnounceRoundsKey

internal val MUTE_WORKOUT_SOUNDS get() = muteWorkoutSoundsKey

/** Workouts that play background videos get no bells or spoken countdown. */
internal val WorkoutTemplate.hasBackgroundMedia: Boolean get() = hasBackgroundMedia(this)
