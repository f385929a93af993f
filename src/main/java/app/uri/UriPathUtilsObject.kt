/*
 * Forwards to the package's top-level URI path functions, so callers can reach them through one
 * object.
 */
package app.uri

/** The URI path helpers of this package, for callers that reach them through one object. */
object UriPathUtils {
    fun trimToPath(uri: String, path: String): String? = app.uri.trimToPath(uri, path)

    fun firstSegmentAfter(uri: String, path: String): String? = app.uri.firstSegmentAfter(uri, path)
}
