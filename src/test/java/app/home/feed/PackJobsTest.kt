/*
 * Launches MainActivity under Robolectric with a navigation intent for a pack screen key and
 * checks the packs list, a paid pack's purchase and a free pack's join and leave against the
 * backend fixture. Views are looked up by resource name through id(). awaitUntil advances the
 * shadow system clock and idles in 100 ms steps because the screens wait for asynchronous backend
 * answers. The sign-up in setUp happens before any activity is opened, so each test's screen
 * starts with a signed-in user.
 */
package app.home.feed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.feed.FeedRecyclerAdapter
import java.time.Duration
import navigation.instructions.OpenScreenOrMoveToTop
import navigation.keys.PackScreenKey
import navigation.keys.ScreenKey
import navigation.keys.WorkoutPacksListScreenKey
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import start.PlayServicesShadow
import start.idle
import start.layOut
import start.tapText
import start.pauseEndlessAnimations

/**
 * The workout packs of a newly signed-up user as the app builds them (its component, the main
 * screen opened on a pack key as the deep links open it, the replacement backend and the store's
 * stand-in, where a purchase stays unpaid).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class PackJobsTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
    private lateinit var main: Activity

    @Before
    fun signUp() {
        PlayServicesShadow.install(app)
        pauseEndlessAnimations()
        fixture.signUp()
    }

    @After
    fun stop() = fixture.close()

    private fun open(key: ScreenKey) {
        main = Robolectric.buildActivity(
            MainActivity::class.java, MainActivityIntents.createTargetNavigationIntent(app, OpenScreenOrMoveToTop(key)),
        ).setup().get()
    }

    /**
     * Views are looked up by resource name at run time instead of through generated ids.
     */
    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun <T : View> view(name: String): T? = main.findViewById(id(name))

    /** Idles until [condition] holds (the pack screens wait for the backend's answer). */
    private fun awaitUntil(condition: () -> Boolean) {
        // The condition is checked before each step. At most 300 steps of 100 ms give about 30 s
        // of simulated time, after which a final check throws "timed out".
        repeat(300) { if (condition()) return; ShadowSystemClock.advanceBy(Duration.ofMillis(100)); idle(100) }
        check(condition()) { "timed out" }
    }

    @Test
    fun `the packs list shows the packs and their prices, and buying a paid pack answers unpaid`() {
        open(WorkoutPacksListScreenKey(null))
        val list = view<RecyclerView>("recycler")!!
        // The list is read only once the adapter holds both seeded packs.
        awaitUntil { list.adapter?.itemCount == 2 }
        val packs = (list.adapter as FeedRecyclerAdapter).items.map { it as HomeFeedItem.Pack }
        // The store's price of the pack's product (stubs/backend/seed/packs.json).
        assertEquals(listOf("Starter pack" to true, "Power pack" to false), packs.map { it.title to it.isFree })
        // The second pack is the paid one, and its price is the store's formatted string.
        assertEquals("4.99 EUR", packs[1].price)

        // The Power pack's row opens from its name (the test's window draws no frames that would lay the list out).
        layOut(list)
        tapText(list, "Power pack")
        idle(500)
        val buy = view<Button>("actionButton")!!
        awaitUntil { buy.visibility == View.VISIBLE }
        assertEquals("Power pack", view<TextView>("titleText")!!.text.toString())
        assertEquals("Buy for 4.99 EUR", buy.text.toString())

        // The purchase stays unpaid, so a dialog reports it as pending.
        buy.performClick()
        awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("The payment is pending.", ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The button keeps its price label, so the pack is still not owned.
        assertEquals("Buy for 4.99 EUR", buy.text.toString())
    }

    @Test
    fun `a free pack is joined from its Start button, opens its first workout and is left again`() {
        open(PackScreenKey("pack-starter", hasHeaderImage = true))
        val start = view<Button>("actionButton")!!
        awaitUntil { start.visibility == View.VISIBLE }
        assertEquals("Start", start.text.toString())

        start.performClick()
        // Joining reloads the pack (the store's answer again), then opens its first workout's details.
        var workout: Intent? = null
        // nextStartedActivity consumes each intent, so an earlier non-null result is kept with ?:
        // instead of being overwritten by a later null poll.
        awaitUntil { workout = shadowOf(main).nextStartedActivity ?: workout; workout != null }
        assertEquals("tpl-boxing-basics", workout!!.getStringExtra("workoutId"))
        val leave = view<TextView>("labelPrimary")!!
        awaitUntil { leave.visibility == View.VISIBLE }

        leave.performClick()
        idle(300)
        // android.R.id.button1 is the dialog's positive button, which confirms leaving the pack.
        ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!.performClick()
        awaitUntil { leave.visibility == View.GONE }
        // Leaving hides the leave label and shows the Start button again.
        assertEquals(View.VISIBLE, start.visibility)
    }
}
