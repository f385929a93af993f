/*
 * Drives one workout segment. For each round it runs every exercise in order through
 * WorkoutRoundController.runSegment, records skips and back-steps in the journal, and adds each
 * step's elapsed time to the coordinator's total timer. The round and exercise positions are kept
 * in rollback-backed state, so a later navigate call on the same node continues from where it
 * stopped rather than from the start. The same node also holds the flag that gates the intro.
 * applyStep turns each step's outcome into either a move to the next exercise or an exit with
 * END_WORKOUT or GO_TO_PREVIOUS. Finishing all rounds ends the segment and returns NORMAL.
 */
package workout

import kotlinx.coroutines.coroutineScope
import workout.LoopResult.END_WORKOUT
import workout.LoopResult.GO_TO_PREVIOUS
import workout.LoopResult.NORMAL
import workout.LoopResult.SKIP
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import workout.wear.RollbackController
import workout.wear.rollbackState
import workoutres.R

internal class SegmentNavigator(
    private val rollbackNode: RollbackController.RollbackNode
) {
    /**
     * Zero-based round within the segment, held via rollbackNode.rollbackState with a start value
     * of 0; it goes up by one after each full pass over the exercises.
     */
    private var currentLoopIndex: Int by rollbackNode.rollbackState(0)
    /**
     * Zero-based position in segment.exercises for the current round; it moves forward after SKIP
     * or NORMAL and is set back to 0 when a round finishes.
     */
    private var exerciseIndex: Int by rollbackNode.rollbackState(0)

    // Runs every round of the segment, showing the segment intro once at the start of the session
    suspend fun navigate(
        env: WorkoutEnvironment,
        segment: WorkoutTemplate.Segment,
        sessionPosition: WorkoutTreePosition,
    ): LoopResult = coroutineScope {
        // Builds the tree position for the exercise at exerciseIndex and runs it. It reads both
        // index fields at call time, so it must only be called while exerciseIndex is inside
        // segment.exercises.
        suspend fun planSegments(
            segment: WorkoutTemplate.Segment,
            sessionPosition: WorkoutTreePosition,
            currentWeight: Double?,
            nextWeight: Double?,
        ): TimerResult {
            val segmentExercises = segment.exercises
            val weights = segment.targetValues
            val numSegmentRounds = weights?.size ?: segment.repeat
            val exerciseSegIndex = exerciseIndex
            val segment = segmentExercises[exerciseSegIndex]
            val previousSegment = segmentExercises.getOrNull(exerciseSegIndex - 1)
            val segmentRoundIndex = currentLoopIndex
            // Flat index across rounds: with 3 exercises, round 1 and exercise 2 give 1 * 3 + 2 =
            // 5. This is added to the parent's global index to get the child's position.
            val roundIndexInSegment = segmentRoundIndex * segmentExercises.size + exerciseSegIndex
            val totalGlobalRoundIndex =
                sessionPosition.run {parentGlobalRoundIndex} + roundIndexInSegment

            // Any weight associated with this round
            var segmentNextWeight = currentWeight

            // When this round has no later exercise but a next-round weight exists, the last
            // exercise is used as the preview and carries nextWeight instead of currentWeight.
            val nextSegment = segmentExercises.getOrNull(exerciseSegIndex + 1).let {
                if (it == null && nextWeight != null) {
                    segmentNextWeight = nextWeight
                    segmentExercises.last()
                } else {
                    it
                }
            }

            return WorkoutRoundController.runSegment(
                env,
                segment,
                WorkoutTreePosition(
                    depth = sessionPosition.depth + 1,
                    parentGlobalRoundIndex = totalGlobalRoundIndex,
                    null,
                    lastExerciseInWorkout = sessionPosition.lastExerciseInWorkout && (exerciseSegIndex == segmentExercises.size - 1) && (segmentRoundIndex == numSegmentRounds - 1),
                    true,
                    next = if (nextSegment != null) {
                        // The preview keeps its own targetValues when it has them; otherwise it
                        // gets a one-item list of segmentNextWeight, or null if that is null too.
                        nextSegment.copy(
                            targetValues = nextSegment.targetValues
                                .run {
                                    if (this != null) this
                                    else segmentNextWeight?.run { listOf(this) }
                                })
                    } else {
                        sessionPosition.next
                    },
                    previousSegmentHasDuration = (previousSegment?.duration ?: -1) > 0,
                    currentSegmentHasDuration = segment.duration > 0,
                    canGoBack = (exerciseSegIndex != 0 || currentLoopIndex != 0) && run {
                        env.run {
                            // Going back is only possible when there is saved state to roll back to
                            rollbackController.hasSavedState()
                        }
                    },
                    atRoot = false,
                ),
                exerciseSegIndex,
                roundIndexInSegment,
                currentWeight,
            )
        }

        // Returns null to keep looping, or the result that navigate must return at once. Only SKIP
        // and NORMAL move exerciseIndex forward, so GO_TO_PREVIOUS leaves both indices unchanged.
        fun applyStep(
            env: WorkoutEnvironment,
            timerResult: TimerResult
        ): LoopResult? {
            return when (timerResult.style) {
                SKIP -> {
                    env.journaller.record(
                        JournalEvent.Skip(
                            time = env.timeProvider.instant(),
                            level = JournalEvent.SkipLevel.ROUND,
                        )
                    )
                    exerciseIndex++
                    null
                }

                NORMAL -> {
                    env.endRound(false)
                    exerciseIndex++
                    null
                }

                // Aborts the round in progress and closes the segment before returning, so the
                // caller gets END_WORKOUT without endRound being called.
                END_WORKOUT -> {
                    env.abortRound()
                    env.endSegment()
                    END_WORKOUT
                }

                GO_TO_PREVIOUS -> {
                    env.journaller.record(
                        JournalEvent.GoToPrevious(
                            time = env.timeProvider.instant(),
                            level = JournalEvent.SkipLevel.ROUND,
                        )
                    )

                    GO_TO_PREVIOUS
                }
            }
        }

        SegmentController.resetSession(env)

        // The sessionStart value lives in rollbackNode, defaults to true, and is written false
        // only after showSegment returns.
        if (rollbackNode.getValueOrDefault("sessionStart", true)) {
            SegmentController.showSegment(env, segment)
            rollbackNode.putValue("sessionStart", false)
        }

        val segmentExercises = segment.exercises
        val weights = segment.targetValues
        // The round count is the number of target weights when the segment has them, else
        // segment.repeat; for example, weights [50, 60] give 2 rounds whatever repeat says.
        val numSegmentRounds = weights?.size ?: segment.repeat
        val firstSegment = segmentExercises.getOrNull(exerciseIndex)

        // Iterate through the segment rounds
        while (currentLoopIndex < numSegmentRounds) {
            // The weight index is clamped to the last weight, or to 0 when there are no weights,
            // in which case getOrNull gives a null currentWeight.
            val currentWeightIndex = currentLoopIndex.coerceAtMost(weights?.run { size - 1 } ?: 0)
            val currentWeight = (weights?.getOrNull(currentWeightIndex))
            val nextWeightIndex = currentWeightIndex + 1
            // Trace with weights [50, 60]: round 0 gets next 60. Round 1 asks for index 2 and
            // finds nothing, and because it is the last round both fallbacks give null. Without
            // weights, the next weight comes from the last target value of the exercise at the
            // starting exerciseIndex, but only when another round follows.
            val nextWeight = (weights?.getOrNull(nextWeightIndex)) ?: run {
                // We may need to fall back to the last weight in the template
                weights?.lastOrNull().run {
                    if (currentLoopIndex + 1 >= numSegmentRounds) {
                        null
                    } else {
                        this
                    }
                }
                    ?: ((firstSegment?.targetValues).run {
                        if (this != null && currentLoopIndex + 1 < numSegmentRounds) {
                            lastOrNull()
                        } else {
                            null
                        }
                    })
            }

            // Show the round subtitle if we have more than one round
            val segmentRoundSubtitle = numSegmentRounds.takeIf {it > 1}?.run {
                env.run {
                    context.getString(
                        R.string.round_counter,
                        currentLoopIndex + 1,
                        numSegmentRounds
                    )
                }
            }

            env.workoutCoordinator.updateState { currentValue ->
                currentValue.copy(currentSegmentSubtitle = segmentRoundSubtitle)
            }

            // Iterate through the segments in the round
            while (exerciseIndex < segmentExercises.size) {
                val segmentStepResult = planSegments(
                    segment,
                    sessionPosition,
                    currentWeight,
                    nextWeight,
                )

                // A non-null result ends navigate immediately, skipping the duration update and
                // endSegment below.
                applyStep(env, segmentStepResult)?.let { result ->
                    return@coroutineScope result
                }

                env.run {
                    // Elapsed time is added only for steps that keep the loop going.
                    val roundDuration = segmentStepResult.elapsedTime

                    workoutCoordinator.updateState { currentValue ->
                        currentValue.copy(
                            totalTimerDuration = currentValue.totalTimerDuration + roundDuration
                        )
                    }
                }
            }

            // Finishing a round resets exerciseIndex so the next round starts at the first
            // exercise.
            currentLoopIndex++
            exerciseIndex = 0
        }

        // Reached only after every round has run to the end.
        env.endSegment()

        NORMAL
    }
}
