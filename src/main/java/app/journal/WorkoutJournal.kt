package app.journal

/** The journal of one recorded workout under the name the workout service component uses. */
typealias WorkoutJournal = journal.Journaller
