/*
 * Exercises the workout-template screens against the backend fixture. signUp runs before each test
 * and the fixture is closed after. Screens are reached by building the deep-link router, then
 * building whichever activity it or a later click started, taken from Robolectric's record of
 * started intents. The built activities are not linked, so results are handed back with
 * receiveResult. awaitUntil is the only wait: it polls a condition while advancing the clock. The
 * list's content is read from its WorkoutsViewModel state rather than from its views.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.common.ChartState
import app.workouts.injection.WorkoutsViewModel
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.create.CreateWorkoutActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity
import si.garratia.impactwrap.oneplatform.ui.main.workouts.list.WorkoutListActivity
import start.PlayServicesShadow
import start.idle
import start.pauseEndlessAnimations

/**
 * The workout templates of a newly signed-up user as the app builds them (its component, the
 * replacement backend): the home workouts list opened from the feed's "View all" link, an
 * interval workout created, edited and deleted, and a template's details kept on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class WorkoutTemplateJobsTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @Before
    fun signUp() {
        PlayServicesShadow.install(app)
        pauseEndlessAnimations()
        fixture.signUp()
    }

    @After
    fun stop() = fixture.close()

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun awaitUntil(condition: () -> Boolean) {
        // Up to 200 tries, each advancing the system clock by 100 ms and idling, about 20 s of app
        // time; returns as soon as the condition holds.
        repeat(200) { if (condition()) return; ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(100)); idle(100) }
        // One final check after the loop, so a condition met on the last step still passes;
        // otherwise the test fails with "timed out".
        check(condition()) { "timed out" }
    }

    /** The home workouts list, as the feed's "View all" link under "Workouts" opens it. */
    private fun openList(): WorkoutListActivity {
        val link = Intent(app, HandleDeepLinkActivity::class.java).setData(Uri.parse("http://127.0.0.1/home-workouts"))
        val router = Robolectric.buildActivity(HandleDeepLinkActivity::class.java, link).setup().get()
        // generateSequence stops at the first null, so this drains every intent the router
        // started, in order.
        val started = generateSequence { shadowOf(router).nextStartedActivity }.toList()
        // single fails if the router started no list or more than one.
        val intent = started.single { it.component?.className == WorkoutListActivity::class.java.name }
        return Robolectric.buildActivity(WorkoutListActivity::class.java, intent).setup().get()
    }

    /**
     * Gives the data only when uiState is a ChartState.ChartStateLoading; any other state yields
     * null, which callers wait past with awaitUntil. The cast throws if the activity is not a
     * FragmentActivity.
     */
    private fun workouts(list: Activity): List<HomeFeedItem.Workout>? =
        (ViewModelProvider(list as androidx.fragment.app.FragmentActivity)[WorkoutsViewModel::class.java].uiState.value as? ChartState.ChartStateLoading)?.data

    /** The activity that [from] started, with the intent it started it with. */
    private fun <T : Activity> started(from: Activity, cls: Class<T>): Pair<Intent, T> {
        var intent: Intent? = null
        // The Elvis keeps an intent already found when later polls return null, and polling stops
        // once one is held.
        awaitUntil { intent = shadowOf(from).nextStartedActivity ?: intent; intent != null }
        // Checks the started class before building it, so a wrong screen fails here rather than
        // inside setup.
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!! to Robolectric.buildActivity(cls, intent).setup().get()
    }

    /**
     * The name input sits inside the detailInputField view, so the EditText is looked up within it
     * rather than from the activity root.
     */
    private fun nameField(form: Activity): EditText = form.findViewById<View>(id("detailInputField"))!!.findViewById<EditText>(id("inputEditTextId"))!!

    @Test
    fun `the home workouts list shows the backend's workouts and opens one`() {
        val list = openList()
        awaitUntil { workouts(list) != null }
        // stubs/backend/seed/templates.json
        assertTrue(workouts(list)!!.map { it.workoutId }.containsAll(listOf("tpl-boxing-basics", "tpl-hiit-rounds", "tpl-endurance")))
        assertEquals("Workouts", list.findViewById<TextView>(id("label"))!!.text.toString())
    }

    @Test
    fun `an interval workout is created, edited and deleted`() {
        val list = openList()
        awaitUntil { workouts(list) != null }

        // The list's create control opens the form; a name and the default round can be saved.
        list.findViewById<View>(id("description"))!!.performClick()
        val (createIntent, create) = started(list, CreateWorkoutActivity::class.java)
        nameField(create).setText("Bag ladder")
        create.findViewById<View>(id("continueButton"))!!.performClick()
        awaitUntil { create.isFinishing }
        // Delivers the form's result code, with no data intent, to the list as the reply to
        // createIntent; the next wait expects the new title to appear after it.
        shadowOf(list).receiveResult(createIntent, shadowOf(create).resultCode, null)
        awaitUntil { workouts(list)?.any { it.title == "Bag ladder" } == true }
        // single also fails if the name was saved more than once.
        val created = workouts(list)!!.single { it.title == "Bag ladder" }

        // Its details offer edit and delete (a user template: the screen's edit and delete texts); edit
        // opens the form filled in.
        val details = Robolectric.buildActivity(WorkoutInfoActivity::class.java, WorkoutInfoActivity.createIntent(app, created.workoutId)).setup().get()
        val edit = details.findViewById<View>(id("bookmarkText"))!!
        // The edit control is only shown once the details have loaded, so the click waits for it
        // to become visible.
        awaitUntil { edit.visibility == View.VISIBLE }
        edit.performClick()
        val (editIntent, form) = started(details, CreateWorkoutActivity::class.java)
        awaitUntil { nameField(form).text.toString() == "Bag ladder" }
        nameField(form).setText("Bag ladder II")
        form.findViewById<View>(id("continueButton"))!!.performClick()
        awaitUntil { form.isFinishing }
        shadowOf(details).receiveResult(editIntent, shadowOf(form).resultCode, null)
        // A fresh list is built on every poll and each is itself awaited until loaded before its
        // titles are searched for the new name.
        awaitUntil { openList().let { awaitUntil { workouts(it) != null }; workouts(it)!!.any { w -> w.title == "Bag ladder II" } } }

        // This control deletes; the click opens a confirmation dialog.
        details.findViewById<View>(id("shareText"))!!.performClick()
        idle(300)
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        awaitUntil { details.isFinishing }
        val after = openList()
        awaitUntil { workouts(after) != null }
        // Checked by id rather than title, so the rename cannot hide a leftover.
        assertTrue(workouts(after)!!.none { it.workoutId == created.workoutId })
    }

    @Test
    fun `a template's details open again from the device once the backend is gone`() {
        val first = Robolectric.buildActivity(WorkoutInfoActivity::class.java, WorkoutInfoActivity.createIntent(app, "tpl-hiit-rounds")).setup().get()
        val title = first.findViewById<TextView>(id("detailTitle"))!!
        awaitUntil { title.text.toString() == "HIIT rounds" }

        // With the server closed every later request fails, so the second screen can only show the
        // title the first one stored on the device.
        fixture.server.close()
        val again = Robolectric.buildActivity(WorkoutInfoActivity::class.java, WorkoutInfoActivity.createIntent(app, "tpl-hiit-rounds")).setup().get()
        val cached = again.findViewById<TextView>(id("detailTitle"))!!
        awaitUntil { cached.text.toString() == "HIIT rounds" }
        // The screen must stay open rather than finish on the failed fetch.
        assertFalse(again.isFinishing)
    }
}
