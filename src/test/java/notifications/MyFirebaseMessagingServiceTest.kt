/*
 * Two Robolectric tests run on the app's own application class with PlayServicesShadow. The first
 * delivers a push data map, runs the main looper, and reads the posted notification's title and
 * its pending intent's saved intents. The second binds a socket that never answers, builds the
 * network stack and PushRegistrationManager against it, and blocks until registration returns. It
 * then checks that the manager does not report itself as registered.
 */
package notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.authRepository
import app.messaging.PushRegistrationManager
import app.network2.NetworkModule
import com.google.firebase.auth.FirebaseAuth
import dispatch.core.DefaultCoroutineScope
import java.net.ServerSocket
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import navigation.instructions.NavigationInstruction
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.push

/**
 * A gym-membership push posts a notification that opens the main screen on the gym tab; a push
 * registration that does not finish is not counted as done.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class MyFirebaseMessagingServiceTest {
    /**
     * A fresh backend for each test instance, closed in stop.
     */
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `a membership approval push opens the gym tab`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        // Installed before the push so the messaging path finds the shadowed Play services.
        PlayServicesShadow.install(context)
        // POST_NOTIFICATIONS is a runtime permission on newer Android versions; it is granted so
        // that posting is not refused.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The gcm.n.* keys carry the notification's fields the way Firebase Messaging puts them in
        // the data map, and "type" sits beside them.
        push(mapOf(
            "type" to "GYM_MEMBERSHIP_APPROVED",
            "gcm.n.e" to "1",
            "gcm.n.title" to "Membership approved",
            "gcm.n.body" to "You are now a member of the gym",
        ))
        // Runs the work the push posted to the main thread, so the notification exists before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also asserts that the push posted exactly one notification.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Membership approved", shadowOf(notification).contentTitle)
        // The last saved intent is checked, since that is the activity the tap launches.
        val intents = shadowOf(notification.contentIntent).savedIntents
        assertEquals("si.garratia.impactwrap.oneplatform.ui.main.MainActivity", intents.last().component!!.className)
        val target = intents.last().getParcelableExtra<NavigationInstruction>("target_navigation").toString()
        // The target's text is also the failure message, so a wrong destination shows what was
        // opened.
        assertTrue(target, target.contains("Gym"))
    }

    @Test
    fun `a push registration the backend does not answer in time is not marked registered`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        // Signs up first, so the registration runs for a signed-in account.
        fixture.signUp()
        // A backend that takes the connection and never answers.
        ServerSocket(0).use { silent ->
            val client = Provider { NetworkModule().createAuthenticatedOkHttpClient(FirebaseAuth.getInstance(), "test", false, false) }
            // Points the API at the silent port instead of the fixture's backend.
            val services = NetworkModule().createApi(DefaultCoroutineScope(), Provider { fixture.moshi }, client, "http://127.0.0.1:${silent.localPort}/")
            val analytics = object : Analytics { override fun logEvent(eventName: String, bundle: Bundle) = Unit }
            val repository = authRepository(context, analytics)
            // A separate preferences file keeps this registration state apart from other stored
            // preferences.
            val push = PushRegistrationManager(
                context,
                context.getSystemService(ConnectivityManager::class.java)!!,
                context.getSharedPreferences("push-timeout", Context.MODE_PRIVATE),
                network.NetworkModule().provideDefaultService(services),
                Provider { repository },
            )

            // Blocks the test thread until the registration call returns; the topic is null.
            runBlocking { push.registerPushWithTopic(null) }

            assertFalse(push.isRegistered)
        }
    }
}
