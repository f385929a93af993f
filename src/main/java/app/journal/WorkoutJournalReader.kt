package app.journal

/** The journal reader under the name the upload's factory uses. */
typealias WorkoutJournalReader = journal.WorkoutJournalReader
