package workout.details

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.google.firebase.auth.FirebaseAuth
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import service.BackendSettings
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import start.PlayServicesShadow
import start.idle
import start.nextStarted
import start.pauseEndlessAnimations

/**
 * A newly signed-up user's workout details as the app builds them (its component, the replacement
 * backend): the details of a backend workout start it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class WorkoutDetailsJobTest {
    private val server = BackendServer.start(0).also { System.setProperty(BackendSettings.PROPERTY, it.url) }
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @Before
    fun signUp() {
        PlayServicesShadow.install(app)
        pauseEndlessAnimations()
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("neo-${UUID.randomUUID().toString().take(6)}@example.test", "secret123").result
    }

    @After
    fun stop() {
        FirebaseAuth.getInstance().signOut()
        server.close()
        System.clearProperty(BackendSettings.PROPERTY)
    }

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    @Test
    fun `the details of a backend workout start it`() {
        val details = Robolectric.buildActivity(
            WorkoutInfoActivity::class.java, WorkoutInfoActivity.createIntent(app, "tpl-boxing-basics"),
        ).setup().get()
        idle(2000)
        assertEquals("Boxing basics", details.findViewById<TextView>(id("detailTitle"))!!.text.toString())
        details.findViewById<TextView>(id("like"))!!.performClick()
        val started = nextStarted(details)
        assertEquals("si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity", started.component!!.className)
        assertEquals("tpl-boxing-basics", started.getStringExtra("ExtraWorkoutId"))
    }
}
