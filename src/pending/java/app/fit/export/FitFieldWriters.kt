package app.fit.export

import app.message.DevField
import app.message.FitDateTime
import app.message.LapMessage
import app.message.SegmentSummaryMessage
import java.time.Instant
import java.util.Date
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

/**
 * Keeps the full millisecond precision, unlike the whole-second record timestamps.
 */
fun Instant.toFitDateTime() = FitDateTime(Date(toEpochMilli()))

fun LapMessage.addRoundIndex(exerciseIndex: Int) {
    a(DevField(RecordingSchema.exerciseIndex, RecordingSchema.schema).apply {
        z(exerciseIndex)
    })
}

fun LapMessage.addRoundFields(round: JournalEvent.RoundStart) {
    round.exerciseIndex?.let { index -> addRoundIndex(index.toInt()) }
    round.sessionRoundIndex?.let { index -> addRoundField(index.toInt()) }
    round.repeat?.let { repeat -> addLapField(repeat.toInt()) }
    // The unit is written only when there are target values, since the unit describes those
    // values.
    round.targetValues?.let { values ->
        addTargetValues(values)
        round.unit?.let { addRoundUnit(it) }
    }
}

fun SegmentSummaryMessage.addSegmentKind(kind: String) {
    a(DevField(RecordingSchema.kind, RecordingSchema.schema).apply {
        z(kind)
    })
}

fun SegmentSummaryMessage.addSegmentIndex(segmentIndex: Int) {
    a(DevField(RecordingSchema.numExercises, RecordingSchema.schema).apply {
        z(segmentIndex)
    })
}

fun LapMessage.addLapField(lapIndex: Int) {
    a(DevField(RecordingSchema.repeatIndex, RecordingSchema.schema).apply {
        z(lapIndex)
    })
}

fun SegmentSummaryMessage.addSegmentField(segmentCount: Int) {
    a(DevField(RecordingSchema.repeatCount, RecordingSchema.schema).apply {
        z(segmentCount)
    })
}

fun SegmentSummaryMessage.addSegmentFields(segment: JournalEvent.SegmentStart) {
    addSegmentName(segment.name)
    segment.kind?.let(this::addSegmentKind)
    segment.repeat?.let { repeat -> addSegmentField(repeat.toInt()) }

    // As with laps, the unit is only attached alongside the target values.
    segment.targetValues?.let { codes ->
        addSegmentTargetValues(codes)
        segment.unit?.let(this::addSegmentUnit)
    }

    segment.exercisesCount?.toInt()?.let(this::addSegmentIndex)
}

fun SegmentSummaryMessage.addSegmentName(activeSegment: String) {
    a(DevField(RecordingSchema.sessionName, RecordingSchema.schema).apply {
        z(activeSegment)
    })
}

fun LapMessage.addRoundField(exerciseCount: Int) {
    a(DevField(RecordingSchema.sessionRoundIndex, RecordingSchema.schema).apply {
        z(exerciseCount)
    })
}

/**
 * Values are joined by commas without escaping, so a value containing a comma cannot be separated
 * again.
 */
fun LapMessage.addTargetValues(values: List<Any>) {
    a(DevField(RecordingSchema.targetValuesIndex, RecordingSchema.schema).apply {
        z(values.joinToString(","))
    })
}

fun SegmentSummaryMessage.addSegmentTargetValues(values: List<Any>) {
    a(DevField(RecordingSchema.targetValues, RecordingSchema.schema).apply {
        z(values.joinToString(","))
    })
}

fun LapMessage.addRoundUnit(unit: WorkoutTemplate.Unit) {
    a(DevField(RecordingSchema.unitCode, RecordingSchema.schema).apply {
        z(unit.fitValue)
    })
}

fun SegmentSummaryMessage.addSegmentUnit(unit: WorkoutTemplate.Unit) {
    a(DevField(RecordingSchema.unitLabel, RecordingSchema.schema).apply {
        z(unit.fitValue)
    })
}
