/*
 * Signs a user up against a BackendFixture, opens the workout-details screen for the template id
 * "tpl-boxing-basics" and checks that its title reads "Boxing basics". It then clicks the view
 * with id "like" and checks the intent this starts: it must target the recording WorkoutActivity
 * and carry the same template id. The activity is built directly with Robolectric rather than
 * reached through navigation.
 */
package workout.details

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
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
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    /**
     * Runs before each test. The shadow is installed and endless animations are paused before the
     * sign-up, so every test starts already signed up.
     */
    @Before
    fun signUp() {
        PlayServicesShadow.install(app)
        pauseEndlessAnimations()
        fixture.signUp()
    }

    @After
    fun stop() = fixture.close()

    /**
     * Looks a view id up by its resource name at run time. Resources.getIdentifier gives 0 for an
     * unknown name, so the findViewById call then returns null and the `!!` fails the test.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    @Test
    fun `the details of a backend workout start it`() {
        val details = Robolectric.buildActivity(
            WorkoutInfoActivity::class.java, WorkoutInfoActivity.createIntent(app, "tpl-boxing-basics"),
        ).setup().get()
        idle(2000)
        assertEquals("Boxing basics", details.findViewById<TextView>(id("detailTitle"))!!.text.toString())
        // In this flow the view with id "like" is the one that starts the workout: the next
        // started intent must name WorkoutActivity.
        details.findViewById<TextView>(id("like"))!!.performClick()
        val started = nextStarted(details)
        assertEquals("si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity", started.component!!.className)
        // The template id reaches the recording screen unchanged, as the "ExtraWorkoutId" extra.
        assertEquals("tpl-boxing-basics", started.getStringExtra("ExtraWorkoutId"))
    }
}
