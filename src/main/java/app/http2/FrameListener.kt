package app.http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/** Callbacks for request headers, response headers, data and resets on a stream. */
interface FrameListener {
  /** Handles request headers for stream [streamId]. */
  fun onRequestHeaders(
    streamId: Int,
    requestHeaders: List<Header>,
  ): Boolean

  /** Handles response headers for stream [streamId]. */
  fun onResponseHeaders(
    streamId: Int,
    responseHeaders: List<Header>,
    inFinished: Boolean,
  ): Boolean

  /**
   * Handles [length] bytes of data for stream [streamId], to be read from [source].
   */
  fun onData(
    streamId: Int,
    source: BufferedSource,
    length: Int,
    inFinished: Boolean,
  ): Boolean

  /** Handles a reset of stream [streamId]. */
  fun onReset(
    streamId: Int,
    errorCode: ErrorCode
  )

  companion object {
    // @JvmField exposes NO_OP to Java as a static field instead of a getter.
    @JvmField
    val NO_OP: FrameListener = NoOpListener()

    /** Skips incoming data and accepts everything else. */
    private class NoOpListener : FrameListener {
      override fun onRequestHeaders(
        streamId: Int,
        requestHeaders: List<Header>,
      ): Boolean = true

      override fun onResponseHeaders(
        streamId: Int,
        responseHeaders: List<Header>,
        inFinished: Boolean,
      ): Boolean = true

      override fun onData(
        streamId: Int,
        source: BufferedSource,
        length: Int,
        inFinished: Boolean,
      ): Boolean {
        // Consumes exactly [length] bytes from [source] so the data is discarded rather than left
        // unread; returning true accepts it.
        source.skip(length.toLong())
        return true
      }

      // Resets are ignored.
      override fun onReset(
        streamId: Int,
        errorCode: ErrorCode
      ) {
      }
    }
  }
}
