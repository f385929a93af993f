package ep

/** The workout journal under the name the bag-sensor session uses. */
typealias Journaller = journal.Journaller
