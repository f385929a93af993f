package events

/** A one-shot event that the workout service asks the workout screen to show. */
interface WorkoutEvent
