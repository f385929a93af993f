package app.util

/**
 * Stored data (a Firestore document map) does not have the expected form; cause tells which field
 * failed.
 */
class InvalidFormatException(message: String, cause: Throwable? = null) : Exception(message, cause)
