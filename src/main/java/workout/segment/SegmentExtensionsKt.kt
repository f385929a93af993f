/*
 * Traversal helpers over a Segment tree, where exercises holds child segments and parent links
 * upward.
 */
package workout.segment

import si.garratia.impactwrap.workout.data.model.WorkoutCreationRound
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment

/**
 * Lazy and pre-order: nodes are visited only as the sequence is consumed, starting with this
 * segment.
 */
fun Segment.segmentFlow(): Sequence<Segment> = sequence { processSegmentRecursively(this@segmentFlow) }

/**
 * Checks this segment before its children and stops at the first match.
 */
fun Segment.anySegment(predicate: (Segment) -> Boolean): Boolean =
  predicate(this) || exercises.any { it.anySegment(predicate) }

// Yields the segment first, then all of its nested segments depth first.
private suspend fun SequenceScope<Segment>.processSegmentRecursively(segment: Segment) {
  yield(segment)
  segment.exercises.forEach { child -> processSegmentRecursively(child) }
}

/**
 * Walks upward rather than into exercises: yields this segment, then each parent until parent is
 * null.
 */
fun Segment.childrenFlow(): Sequence<Segment> = generateSequence(this) { it.parent }

fun Segment.toCreationRound() = WorkoutCreationRound(rest, duration, name, repeat)
