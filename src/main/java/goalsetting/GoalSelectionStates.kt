package goalsetting

/** A selection resting at [idleCounter] workouts, with no step before it. */
fun GoalSelectionState(idleCounter: Int) = GoalSelectionState(currentValue = idleCounter)
