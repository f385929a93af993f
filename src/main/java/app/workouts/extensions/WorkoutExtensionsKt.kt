/*
 * Derives plain values from workout models: whole seconds, round scores with nulls dropped, and
 * the local start's offset from UTC.
 */
package app.workouts.extensions

import java.time.Duration
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import si.garratia.impactwrap.workout.data.model.WorkoutSummaryRound

val WorkoutBasicData.seconds: Int
    get() = duration.toInt()

val WorkoutSummaryRound.intValue: Int
    get() = roundTime.toInt()

/**
 * A null score list gives an empty list, and null entries inside the list are dropped.
 */
val WorkoutSummaryRound.values: List<Int>
    get() = rawSores?.filterNotNull() ?: emptyList()

// Offset between the local start time and the start time seen in UTC.
val WorkoutSummary.utcOffset: ZoneOffset
    get() {
        val zonedUTCStartDate = ZonedDateTime.ofInstant(utcStartDate, ZoneId.of("UTC"))
            .toLocalDateTime()
        // Example: a start at 10:00 UTC with a local start of 12:00 gives 7200 seconds, so the
        // offset is +02:00.
        val offsetDuration = Duration.between(zonedUTCStartDate, localStartDate)
        val offset = ZoneOffset.ofTotalSeconds(offsetDuration.seconds.toInt())
        return offset
    }
