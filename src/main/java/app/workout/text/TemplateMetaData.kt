/*
 * Pairs a required workout id with an optional pack id as a value type.
 */
package app.workout.text

data class TemplateMetaData(val workoutId: String, val packId: String?)
