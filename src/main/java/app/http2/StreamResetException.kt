package app.http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

/**
 * Extends IOException, so callers that catch I/O errors also catch stream resets.
 */
class StreamResetException(
  /**
   * The reason that the stream was reset. See [ErrorCode].
   */
  @JvmField val errorCode: ErrorCode
) : IOException("stream was reset: $errorCode")
