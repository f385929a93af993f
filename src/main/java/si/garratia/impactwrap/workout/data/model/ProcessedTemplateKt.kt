package si.garratia.impactwrap.workout.data.model

/**
 * Duration and unit count are computed from the template itself; the attached parents do not
 * affect them.
 */
fun WorkoutTemplate.toProcessed():ProcessedWorkoutTemplate =
    ProcessedWorkoutTemplate(
        template = copy(segment = segment.attachParent(null)),
        totalDuration = templateDuration(),
        totalNumSegments = templateUnitCount()
    )

/**
 * Each child is linked to a copy of this segment that keeps its own parent, so walking up the
 * parent links from any segment reaches the root of the processed template.
 */
private fun WorkoutTemplate.Segment.attachParent(parent: WorkoutTemplate.Segment?): WorkoutTemplate.Segment =
    copy(
        parent = parent,
        exercises = exercises.map { it.attachParent(copy(parent = parent)) }
    )
