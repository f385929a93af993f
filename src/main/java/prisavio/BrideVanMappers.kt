/*
 * Converts a BrideVan into two other models: the BrideVanData model and a WorkoutInfoItem ready
 * for display.
 */
package prisavio

import android.content.Context
import app.util.formatDuration
import app.workouts.extensions.firstImage
import si.garratia.impactwrap.bridevan.model.BrideVan
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.workout.data.model.SessionType
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem
import si.garratia.impactwrap.workout.data.model.toProcessed
import si.garratia.impactwrap.workout.data.model.toTemplate

/**
 * Copies the fields across unchanged. workoutId takes the template's id, falls back to its
 * description when the id is null, and is null when there is no template.
 */
internal fun BrideVan.toBrideVanData(): BrideVanData {
    return BrideVanData(
        unpackedSessionId = unpackedSessionId,
        name = name,
        localStartDate = localStartDate,
        checkinId = checkinId,
        canCheckin = canCheckin,
        inProgress = inProgress,
        sessionId = sessionId,
        trainerData = trainerData,
        checkinData = checkinData,
        durationSeconds = durationSeconds,
        sessionTypeString = sessionTypeString,
        media = media,
        tags = tags,
        difficulty = difficulty,
        description = description,
        workoutId = workoutTemplate?.id ?: workoutTemplate?.description
    )
}

/**
 * Builds a display item and fills in defaults. A null sessionId becomes an empty id, and missing
 * tags become an empty list. A durationSeconds of 0 gives a null duration, while 90 is formatted.
 * The template is converted and then processed. isOpenSession is true only when sessionType is
 * SessionType.OPEN_WORKOUT.
 */
fun WorkoutInfoItem.Companion.toWorkoutInfoItem(s: BrideVan, context: Context): WorkoutInfoItem =
    WorkoutInfoItem(
        id = s.sessionId ?: "",
        mainMedia = s.media?.firstImage,
        title = s.name,
        duration = s.durationSeconds.takeIf { it != 0 }?.let { formatDuration(it.toLong(), context) },
        difficulty = s.workoutDifficulty,
        tags = s.tags?.map { it.name } ?: emptyList(),
        description = s.description,
        coachName = s.trainerData?.name,
        coachImage = s.trainerData?.image,
        workoutTemplate = s.workoutTemplate?.toTemplate()?.toProcessed(),
        false,
        isOpenSession = s.sessionType == SessionType.OPEN_WORKOUT
    )
