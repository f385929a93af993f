package app.workout3

/** What a tap on the workout screen (or the watch) does: nothing, pause, or go to the next segment. */
typealias ClickAction = TransitionAction
