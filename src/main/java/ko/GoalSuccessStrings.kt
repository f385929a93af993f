package ko

/** Texts of the goal-set celebration screen. */
object GoalSuccessStrings {
    /** Its button, which goes on to the workout packs. */
    val buttonLabel: Int get() = weeklygoal.GoalStrings.goalSetSuccessButton
}
