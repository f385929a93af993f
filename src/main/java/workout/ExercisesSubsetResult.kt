/*
 * Holds a count with a LoopResult; private to this file.
 */
package workout

private data class ExercisesSubsetResult(
    val count: Int,
    val completionStyle: LoopResult
)
