package app.journal

/** The workout journal under the name the workout controls use. */
typealias Journaller = journal.Journaller
