/*
 * A Robolectric test of the launcher when no one is signed in. PlayServicesShadow reports Play
 * services as present once install puts the package in place, and Firebase auth is signed out. The
 * launcher, built through setup, must then start the login landing screen and finish itself. Each
 * test gets its own BackendFixture, closed after it.
 */
package start

import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.LaunchActivity

/** The app as it starts: the manifest's Application and its component, then the launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class LaunchActivityTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `not signed in, the launcher opens the login landing and finishes`() {
        val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        // install comes before the launcher is built, because the shadow looks at the package
        // manager at call time.
        PlayServicesShadow.install(app)
        FirebaseAuth.getInstance().signOut()
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertEquals(
            "si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity",
            nextStarted(launcher).component!!.className,
        )
        assertTrue(launcher.isFinishing)
    }
}
