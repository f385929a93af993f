/*
 * Wires a complete UserAuthRepository the way the app's factory does, for tests that need real
 * sign-in, profile and push-registration behaviour. One coroutine scope, one Moshi provider and
 * one authenticated HTTP client feed a service factory. Its REST interfaces go to the configured
 * backend URL, and for the Google functions to the Google APIs URL.
 */
package app.auth

import android.content.Context
import android.net.ConnectivityManager
import app.analytics.Analytics
import app.messaging.PushRegistrationManager
import app.network2.MoshiModule
import app.network2.NetworkModule
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import dispatch.core.DefaultCoroutineScope
import java.util.UUID
import javax.inject.Provider
import network.CloudFunctions
import network.GoogleCloudFunctions
import service.BackendSettings
import service.ServiceFactoryImpl

/**
 * The app's auth repository as its factory builds it, over the Firebase stand-ins and the
 * replacement backend at [BackendSettings.defaultBaseUrl] (a test starts one and points the setting
 * at it), with the REST services made by the app's own network stack.
 */
fun authRepository(context: Context, analytics: Analytics): UserAuthRepository {
    val auth = FirebaseAuth.getInstance()
    val scope = DefaultCoroutineScope()
    val moshi = Provider { MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet()) }
    // The client with the Firebase bearer token, as the app builds it (off the main thread).
    val client = Provider { NetworkModule().createAuthenticatedOkHttpClient(auth, "test", false, false) }
    val services = ServiceFactoryImpl(scope, moshi, client, BackendSettings.defaultBaseUrl)
    val functions = services.create(CloudFunctions::class.java) {}
    // Overrides the base URL on this one service, so its calls go to the Google APIs host rather
    // than the default backend.
    val googleFunctions = services.create(GoogleCloudFunctions::class.java) { baseUrl(BackendSettings.googleApisUrl) }
    // A random preferences name gives every call its own empty store, so push-registration state
    // never carries over between tests.
    val preferences = context.getSharedPreferences("auth-test-" + UUID.randomUUID(), Context.MODE_PRIVATE)
    // Declared ahead because push registration needs the repository and the repository needs push
    // registration. The provider reads the variable only when called, after the assignment below.
    lateinit var repository: UserAuthRepository
    val pushRegistration = PushRegistrationManager(
        context,
        context.getSystemService(ConnectivityManager::class.java),
        preferences,
        functions,
        Provider { repository },
    )
    repository = CloudRepositoryFactory.createFromResolved(
        auth,
        FirebaseFirestore.getInstance(),
        FirebaseStorage.getInstance(),
        pushRegistration,
        context.contentResolver,
        functions,
        moshi,
        googleFunctions,
        preferences,
        analytics,
        "test-api-key",
        scope,
        context,
    )
    return repository
}
