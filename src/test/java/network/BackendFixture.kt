/*
 * Starts a backend server, points the app's base URL at it through a system property, and builds
 * service factories over an OkHttp client tied to the shared FirebaseAuth instance. JUnit makes a
 * new test instance per method, so each test gets its own server. Tests call signUp before
 * anything that needs a user and close the fixture in @After, which signs out, stops the server
 * and clears the property.
 */
package network

import app.network2.MoshiModule
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import com.squareup.moshi.Moshi
import dispatch.core.DefaultCoroutineScope
import java.util.UUID
import javax.inject.Provider
import okhttp3.OkHttpClient
import service.BackendSettings
import service.ServiceFactory

/**
 * What the network tests share: the replacement backend on a free port (the app finds it through
 * [BackendSettings]), a user signed up and signed in with the auth stand-in, and the app's own
 * network stack (Moshi with the app's adapters, the bearer-token client of app.network2's
 * NetworkModule, and the ServiceFactory it provides).
 */
class BackendFixture : AutoCloseable {
    /**
     * Port 0 lets the system pick a free port, and server.url then carries the real one.
     */
    val server: BackendServer = BackendServer.start(0)
    val auth: FirebaseAuth = FirebaseAuth.getInstance()
    val moshi: Moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet())
    private val networkModule = app.network2.NetworkModule()

    init {
        System.setProperty(BackendSettings.PROPERTY, server.url)
    }

    /** Signs a new user up (and so in); returns their e-mail. */
    fun signUp(prefix: String = "boxer"): String {
        // Eight characters of a random UUID give each call a fresh address, so repeated sign-ups
        // in one run do not collide.
        val email = "$prefix-${UUID.randomUUID().toString().take(8)}@example.test"
        auth.signOut()
        auth.createUserWithEmailAndPassword(email, "Secret-123").result // the stand-in completes at once
        return email
    }

    /** The factory the app builds its services with, over the signed-in client. */
    val serviceFactory: ServiceFactory by lazy {
        // The client is made only when createApi first asks its Provider for it.
        val client: OkHttpClient by lazy { networkModule.createAuthenticatedOkHttpClient(auth, "test", false, false) }
        networkModule.createApi(DefaultCoroutineScope(), Provider { moshi }, Provider { client }, BackendSettings.defaultBaseUrl)
    }

    val cloudFunctions: CloudFunctions by lazy { NetworkModule().provideDefaultService(serviceFactory) }

    override fun close() {
        auth.signOut()
        server.close()
        System.clearProperty(BackendSettings.PROPERTY)
    }
}
