/*
 * Derives every backend base URL from one system property on each read. It falls back to the
 * default when the property is unset or blank and appends a missing trailing slash. The v2, proxy
 * and googleapis endpoints are plain suffixes of that base.
 */
package service

/**
 * The one setting for where the app's REST services live: the system property
 * `impactwrap.backend.url` (default `http://127.0.0.1:8089/`, the local replacement server in
 * `stubs/backend`). Every base URL the app uses is derived from it, read anew on each access, so a
 * test may point the app at a server it started on any port.
 */
object BackendSettings {
    const val PROPERTY = "impactwrap.backend.url"
    const val DEFAULT_URL = "http://127.0.0.1:8089/"

    /** The `@Named("DefaultBaseUrl")` services (CloudFunctions and the other app APIs). */
    @JvmStatic
    val defaultBaseUrl: String
        get() = (System.getProperty(PROPERTY)?.takeIf { it.isNotBlank() } ?: DEFAULT_URL)
            .let { if (it.endsWith("/")) it else "$it/" }

    /** The v2 endpoint (FIT uploads, workout templates and the workouts feed). */
    @JvmStatic
    val v2Endpoint: String
        get() = defaultBaseUrl + "v2/"

    /** The proxy endpoint (gym sessions and bag claims). */
    @JvmStatic
    val proxyEndpoint: String
        get() = defaultBaseUrl + "proxy/"

    /** Stands for the `https://www.googleapis.com` host of the e-mail sign-in-methods look-up. */
    @JvmStatic
    val googleApisUrl: String
        get() = defaultBaseUrl + "googleapis/"
}
