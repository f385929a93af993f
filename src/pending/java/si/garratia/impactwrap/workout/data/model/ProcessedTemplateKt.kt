package si.garratia.impactwrap.workout.data.model

/**
 * Duration and unit count are computed from the template itself; the attached parents do not
 * affect them.
 */
fun WorkoutTemplate.toProcessed():ProcessedWorkoutTemplate =
    ProcessedWorkoutTemplate(
        template = copy(segment = segment.attachParent(null)),
        processedDuration = templateDuration(),
        processedUnitCount = templateUnitCount()
    )

/**
 * Each child is linked to the copy being built, so the parent chain matches the tree stored in the
 * processed template.
 */
private fun WorkoutTemplate.Segment.attachParent(parent: WorkoutTemplate.Segment?): WorkoutTemplate.Segment =
    copy(
        parent = parent,
        exercises = exercises.map { it.attachParent(this) }
    )
