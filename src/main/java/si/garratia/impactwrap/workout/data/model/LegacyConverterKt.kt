/*
 * Converts legacy workout templates into the segment tree used by WorkoutTemplate. toTemplate is
 * the entry point: a template already in the new form passes through unchanged. A legacy one goes
 * to legacyToTemplate, which builds its root either from a circuit's stations through
 * circuitToSegment or from its intervals through intervalToSegment.
 */
package si.garratia.impactwrap.workout.data.model

fun ParentWorkoutTemplate.toTemplate(): WorkoutTemplate = when (this) {
    is LegacyWorkoutTemplate -> legacyToTemplate()
    is WorkoutTemplate -> this
}

fun NewInterval.intervalToSegment(id: String): WorkoutTemplate.Segment =
    WorkoutTemplate.Segment(
        id = id,
        name = name,
        type = WorkoutTemplate.SegmentType.EXERCISE,
        duration = roundTime,
        rest = roundRestTime,
        repeat = rounds,
        media = listOfNotNull(media),
        trackPoints = type == "BOXING" || type == null,
        instructions = instructions,
        loopMedia = loopMedia
    )

fun LegacyWorkoutTemplate.legacyToTemplate(): WorkoutTemplate = WorkoutTemplate(
    id = id,
    introMedia = mediaList,
    name = name,
    workoutTemplateId = description,
    type = type,
    segment = when (this) {
        is LegacyWorkoutTemplate.CircuitWorkout -> segment ?: circuitToSegment()
        else -> intervals.mapIndexed { index, interval ->
            interval.intervalToSegment((index+1).toString())
        }.let { segments ->
            if (segments.size == 1)
                segments.single()
            else WorkoutTemplate.Segment(
                id = "0",
                name = "",
                type = WorkoutTemplate.SegmentType.SET,
                transparentSet = true,
                exercises = segments
            )
        }
    },
    0,
    mobileRender = mobileRender
)

fun LegacyWorkoutTemplate.CircuitWorkout.circuitToSegment(): WorkoutTemplate.Segment {
    return WorkoutTemplate.Segment(
        id = "0",
        name = "Circuit",
        type = WorkoutTemplate.SegmentType.CIRCUIT,
        repeat = circuitRepetition,
        exercises = stations.mapIndexed { index, station ->
            WorkoutTemplate.Segment(
                id = (index + 1).toString(),
                name = station.name,
                type = WorkoutTemplate.SegmentType.STATION,
                duration = stationDuration,
                rest = stationRest
            )
        }
    )
}
