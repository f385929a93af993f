package workout.details

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import start.pauseEndlessAnimations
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import service.BackendSettings
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import start.PlayServicesShadow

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

    private fun nextStarted(activity: Activity): Intent {
        repeat(100) {
            idle(50)
            shadowOf(activity).nextStartedActivity?.let { return it }
        }
        error("${activity.javaClass.simpleName} started nothing")
    }

    /** Lets the backend answer; runs due main-looper tasks (a loader animates without end). */
    private fun idle(ms: Int) = repeat(ms / 50) {
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        while (!looper.isIdle && tasks++ < 5000) looper.runOneTask()
        Thread.sleep(50)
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
