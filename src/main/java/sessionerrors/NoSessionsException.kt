package sessionerrors

/**
 * The gym has no sessions to list.
 */
typealias NoSessionsException = failure.TaskCause
