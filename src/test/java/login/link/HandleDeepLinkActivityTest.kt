/*
 * Checks that the deep-link activity, opened for a signed-in user with a pack link built on the
 * fixture server's URL, starts the main activity with a navigation instruction for that pack and
 * then finishes itself.
 */
package login.link

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import navigation.instructions.NavigationInstruction
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity
import start.PlayServicesShadow

/** A pack link on the app's deep-link host opens the pack in the main screen for a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class HandleDeepLinkActivityTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `a pack link opens that pack`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(context)
        // Creating the user also signs them in, and .result reads the task's outcome straight
        // away.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("switch@example.com", "secret123").result

        val link = Intent(context, HandleDeepLinkActivity::class.java).setData(Uri.parse(fixture.server.url + "packs/pack-starter"))
        val activity = Robolectric.buildActivity(HandleDeepLinkActivity::class.java, link).setup().get()
        // Runs everything queued on the main looper, so posted work such as starting the next
        // screen is done before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("si.garratia.impactwrap.oneplatform.ui.main.MainActivity", next.component!!.className)
        val target = next.getParcelableExtra<NavigationInstruction>("target_navigation").toString()
        // Matches on the instruction's toString, which checks the key type and pack id without
        // depending on its other fields; the text itself serves as the failure message.
        assertTrue(target, target.contains("PackScreenKey(packId=pack-starter"))
        assertTrue(activity.isFinishing)
    }
}
