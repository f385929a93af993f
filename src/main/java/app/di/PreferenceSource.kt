/*
 * The value of each method is given by its body, not its name: sourceName returns the version
 * name, expiry the version code, and size a deep-link prefix. size joins the base URL's host and
 * path and trims trailing slashes, so host h with path /p/ gives "h/p". The address methods read
 * BackendSettings on every call.
 */
package app.di

import android.content.Context
import android.net.Uri
import com.google.firebase.FirebaseOptions
import service.BackendSettings

/**
 * Module of the build's fixed settings and the service addresses (the String/Boolean/Long
 * factories of this package ask it). Version name and code mirror the manifest; the addresses all
 * come from [BackendSettings], read anew on each call.
 */
open class PreferenceSource {
    /** The app's version name, as in the manifest. */
    open fun sourceName(): String = VERSION_NAME

    /** The app's version code, as in the manifest. */
    open fun expiry(): Long = VERSION_CODE

    /** Whether this is a test (internal) build: system property `impactwrap.testBuild` (default [TEST_BUILD]). */
    open fun hasSession(): Boolean = System.getProperty(TEST_BUILD_PROPERTY)?.toBoolean() ?: TEST_BUILD

    /** Whether the app runs in benchmark mode. */
    open fun isEnabled(): Boolean = BENCHMARK_MODE

    /** The default base URL of the app's REST services. */
    open fun refreshToken(): String = BackendSettings.defaultBaseUrl

    /** The v2 endpoint (uploads, templates, feeds). */
    open fun userId(): String = BackendSettings.v2Endpoint

    /** The proxy endpoint (gym sessions and bag claims). */
    open fun sourceId(): String = BackendSettings.proxyEndpoint

    /**
     * The signing-certificate hash sent with Firebase function calls; this build carries none, so
     * the header goes out empty.
     */
    open fun token(): String = SIGNING_CERT_SHA1

    /** The Google API key of the Firebase project resources, empty when the app has none. */
    open fun locale(context: Context): String = FirebaseOptions.fromResource(context)?.apiKey.orEmpty()

    /** Host and path prefix of the app's deep links (e-mail links, shared results, packs). */
    open fun size(): String = Uri.parse(BackendSettings.defaultBaseUrl).let { uri ->
        (uri.host.orEmpty() + uri.path.orEmpty()).trimEnd('/')
    }

    /**
     * These are compile-time constants, so Kotlin callers inline them, and changing one requires
     * those callers to be rebuilt.
     */
    companion object {
        const val VERSION_NAME = "1.0"
        const val VERSION_CODE = 1L
        const val TEST_BUILD = false
        /**
         * Read by hasSession. Any value other than "true", in any case, reads as false; an absent
         * property falls back to TEST_BUILD.
         */
        const val TEST_BUILD_PROPERTY = "impactwrap.testBuild"
        /**
         * Read by isEnabled, so benchmark mode is always off in this build.
         */
        const val BENCHMARK_MODE = false
        const val SIGNING_CERT_SHA1 = ""
    }
}
