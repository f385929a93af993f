/*
 * Attaches the app's developer fields to FIT lap and session messages. Each single-field writer
 * builds a DeveloperField from one RecordingSchema field description plus the shared
 * RecordingSchema.schema, sets one value and adds it to the message. FitRecordingWriter calls
 * addRoundFields while building a lap and addSegmentFields while building a session. Those two
 * read the nullable parts of a round or segment start event and write only the parts that are
 * present.
 */
package app.fit.export

import com.garmin.fit.DateTime
import com.garmin.fit.DeveloperField
import com.garmin.fit.LapMesg
import com.garmin.fit.SessionMesg
import java.time.Instant
import java.util.Date
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

/**
 * Goes through a millisecond Date, so any sub-millisecond part of the instant is dropped.
 */
fun Instant.toFitDateTime() = DateTime(Date(toEpochMilli()))

fun LapMesg.addRoundIndex(exerciseIndex: Int) {
    addDeveloperField(DeveloperField(RecordingSchema.exerciseIndex, RecordingSchema.schema).apply {
        setValue(exerciseIndex)
    })
}

/**
 * Mapping: exerciseIndex goes to the exerciseIndex field, sessionRoundIndex to sessionRoundIndex
 * and repeat to repeatIndex. Each present number is converted with toInt before it is written.
 */
fun LapMesg.addRoundFields(round: JournalEvent.RoundStart) {
    round.exerciseIndex?.let { index -> addRoundIndex(index.toInt()) }
    round.sessionRoundIndex?.let { index -> addRoundField(index.toInt()) }
    round.repeat?.let { repeat -> addLapField(repeat.toInt()) }
    // The unit is written only together with target values, so a round with a unit but no targets
    // gets no unit field.
    round.targetValues?.let { values ->
        addTargetValues(values)
        round.unit?.let { addRoundUnit(it) }
    }
}

fun SessionMesg.addSegmentKind(kind: String) {
    addDeveloperField(DeveloperField(RecordingSchema.kind, RecordingSchema.schema).apply {
        setValue(kind)
    })
}

fun SessionMesg.addSegmentIndex(segmentIndex: Int) {
    // Writes to the numExercises field; addSegmentFields passes the segment's exercise count here.
    addDeveloperField(DeveloperField(RecordingSchema.numExercises, RecordingSchema.schema).apply {
        setValue(segmentIndex)
    })
}

fun LapMesg.addLapField(lapIndex: Int) {
    addDeveloperField(DeveloperField(RecordingSchema.repeatIndex, RecordingSchema.schema).apply {
        setValue(lapIndex)
    })
}

fun SessionMesg.addSegmentField(segmentCount: Int) {
    // Receives the segment's repeat value and stores it in the repeatCount field.
    addDeveloperField(DeveloperField(RecordingSchema.repeatCount, RecordingSchema.schema).apply {
        setValue(segmentCount)
    })
}

fun SessionMesg.addSegmentFields(segment: JournalEvent.SegmentStart) {
    // The name is always written; kind, repeat, targets, unit and exercise count are written only
    // when non-null.
    addSegmentName(segment.name)
    segment.kind?.let(this::addSegmentKind)
    segment.repeat?.let { repeat -> addSegmentField(repeat.toInt()) }

    segment.targetValues?.let { codes ->
        addSegmentTargetValues(codes)
        segment.unit?.let(this::addSegmentUnit)
    }

    segment.exercisesCount?.toInt()?.let(this::addSegmentIndex)
}

fun SessionMesg.addSegmentName(activeSegment: String) {
    addDeveloperField(DeveloperField(RecordingSchema.sessionName, RecordingSchema.schema).apply {
        setValue(activeSegment)
    })
}

fun LapMesg.addRoundField(exerciseCount: Int) {
    addDeveloperField(DeveloperField(RecordingSchema.sessionRoundIndex, RecordingSchema.schema).apply {
        setValue(exerciseCount)
    })
}

fun LapMesg.addTargetValues(values: List<Any>) {
    addDeveloperField(DeveloperField(RecordingSchema.targetValuesIndex, RecordingSchema.schema).apply {
        // Values are stored as one comma-joined string, e.g. listOf(30, 45) becomes "30,45".
        setValue(values.joinToString(","))
    })
}

fun SessionMesg.addSegmentTargetValues(values: List<Any>) {
    addDeveloperField(DeveloperField(RecordingSchema.targetValues, RecordingSchema.schema).apply {
        setValue(values.joinToString(","))
    })
}

fun LapMesg.addRoundUnit(unit: WorkoutTemplate.Unit) {
    addDeveloperField(DeveloperField(RecordingSchema.unitCode, RecordingSchema.schema).apply {
        // Rounds and segments store the same fitValue, but in separate fields: unitCode here and
        // unitLabel for segments.
        setValue(unit.fitValue)
    })
}

fun SessionMesg.addSegmentUnit(unit: WorkoutTemplate.Unit) {
    addDeveloperField(DeveloperField(RecordingSchema.unitLabel, RecordingSchema.schema).apply {
        setValue(unit.fitValue)
    })
}
