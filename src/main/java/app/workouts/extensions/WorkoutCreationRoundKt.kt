/*
 * Checks whether a workout creation round's name has any non-whitespace character.
 */
package app.workouts.extensions

import si.garratia.impactwrap.workout.data.model.WorkoutCreationRound

fun WorkoutCreationRound.hasNonBlankDetails() =
    !name.isBlank()
