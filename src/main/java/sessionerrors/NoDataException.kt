package sessionerrors

/**
 * Neither a gym nor its sessions could be loaded.
 */
typealias NoDataException = failure.ErrorCause
