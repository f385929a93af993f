/*
 * Feeds a push message through the push helper, then reads back what the notification manager
 * holds. It checks the notification's title, the activity its content intent opens, and the
 * navigation instruction packed into that intent.
 */
package notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import navigation.instructions.NavigationInstruction
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.push

/** A gym-membership push posts a notification that opens the main screen on the gym tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class MyFirebaseMessagingServiceTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `a membership approval push opens the gym tab`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(context)
        // Granting the notification permission up front keeps the post from being refused on
        // Android versions that require it.
        shadowOf(context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        push(mapOf(
            "type" to "GYM_MEMBERSHIP_APPROVED",
            "gcm.n.e" to "1",
            "gcm.n.title" to "Membership approved",
            "gcm.n.body" to "You are now a member of the gym",
        ))
        shadowOf(Looper.getMainLooper()).idle()

        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also asserts that exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("Membership approved", shadowOf(notification).contentTitle)
        // Only the last saved intent is checked, so the test holds whether the pending intent
        // wraps one intent or a stack with the main screen on top.
        val intents = shadowOf(notification.contentIntent).savedIntents
        assertEquals("si.garratia.impactwrap.oneplatform.ui.main.MainActivity", intents.last().component!!.className)
        val target = intents.last().getParcelableExtra<NavigationInstruction>("target_navigation").toString()
        // A loose substring check on the instruction's toString, with the text itself as the
        // failure message.
        assertTrue(target, target.contains("Gym"))
    }
}
