/*
 * Declares the preference keys for announcing rounds and muting workout sounds, plus a regex that
 * matches text starting with a digit after optional whitespace, and decides whether a template has
 * background video.
 */
package app.workout.control

import androidx.datastore.preferences.core.booleanPreferencesKey
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.anySegment

val ttsAnnounceRoundsKey = booleanPreferencesKey("tts_announce_rounds")
val muteWorkoutSoundsKey = booleanPreferencesKey("mute_workout_sounds")
val leadingDigitRegex = Regex("^\\s*[0-9]")

fun hasBackgroundMedia(template: WorkoutTemplate): Boolean {
    return template.hasBackgroundMediaInSegments
}

private val WorkoutTemplate.hasBackgroundMediaInSegments: Boolean
    get() = anySegment { round ->
        when {
            // A segment with looping media counts as having no background media, even if that
            // media is video.
            round.loopMedia -> false
            else -> round.media.any { it.isVideo() }
        }
    }
