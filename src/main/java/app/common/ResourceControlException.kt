/*
 * Base exception that records whether an error is cancellable and recoverable; recoverable
 * defaults to cancellable.
 */
package app.common

abstract class ResourceControlException(
  message: String? = null,
  cause: Throwable? = null,
  val cancellable: Boolean = true,
  val recoverable: Boolean = cancellable
) : Exception(message, cause)
