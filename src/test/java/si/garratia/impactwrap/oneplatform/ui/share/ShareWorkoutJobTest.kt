/*
 * Runs the share flow end to end. It opens the history with a created workout through a Compose
 * rule and clicks through to the share activity. There it sets a cropped gallery photo as the
 * second pager page's background and checks the chooser intent that Share fires. Each activity is
 * built by hand from the intent the previous one started, and each result is handed back with
 * receiveResult, so started intents and results must be consumed in this order. pickedPhoto
 * supplies a generated 400 by 300 picture in place of a gallery.
 */
package si.garratia.impactwrap.oneplatform.ui.share

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import org.robolectric.Shadows.shadowOf
import si.garratia.impactwrap.oneplatform.ui.main.me.CropImageActivity
import android.widget.TextView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.idle
import start.nextStarted
import start.openHistoryWith
import start.pickedPhoto

/** Y3: from a workout's details the share screen takes a cropped gallery photo as background and shares the workout as a link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class ShareWorkoutJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    /**
     * Depth-first search for the first ListView. A leaf that is not a ViewGroup throws on the
     * cast, which runCatching turns into null so the search goes on; firstNotNullOf throws when no
     * child yields one.
     */
    private fun findList(view: View): ListView = (view as? ListView)
        ?: (0 until (view as ViewGroup).childCount).firstNotNullOf { i -> runCatching { findList(view.getChildAt(i)) }.getOrNull() }

    @Test
    fun `the details' action opens the share screen, a cropped photo becomes a background, Share sends the workout's link`() {
        val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(app)
        fixture.signUp()
        val main = openHistoryWith(compose, "Bag burner")
        compose.onNodeWithText("Bag burner").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Delete workout").fetchSemanticsNodes().isNotEmpty() }
        // The top bar: back, then the workout's action.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))[1].performClick()

        val share = Robolectric.buildActivity(ShareWorkoutActivity::class.java, nextStarted(main)).setup().get()
        idle(2000)
        fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

        // A custom background: the second page, its photo button, a picture from the gallery, cropped.
        share.findViewById<ViewPager2>(id("viewPagerId"))!!.currentItem = 1
        idle(500)
        share.findViewById<View>(id("textId"))!!.performClick()
        idle(500)
        // The options dialog is found by its fragment tag; its list is looked up by id first and
        // searched for in the view tree if that fails.
        val options = (share.supportFragmentManager.findFragmentByTag("ProfilePhotoSelectionDialog") as DialogFragment).dialog!!
        val list = options.findViewById<ListView>(id("listView")) ?: findList(options.window!!.decorView)
        // Position 1, the dialog's second option, starts the pick whose intent the next line
        // answers.
        list.performItemClick(list, 1, 1)
        // Answers the pick with RESULT_OK and the picture's uri; the share activity then starts
        // the crop activity.
        shadowOf(share).receiveResult(nextStarted(share), Activity.RESULT_OK, Intent().setData(pickedPhoto(app, 400, 300)))
        val crop = Robolectric.buildActivity(CropImageActivity::class.java, nextStarted(share)).setup().get()
        val photo = crop.findViewById<ImageView>(id("photo_view"))!!
        // Waits up to 50 × 100 ms for the photo to load; it does not fail by itself, the later
        // assertion does.
        repeat(50) { if (photo.drawable == null) idle(100) }
        crop.findViewById<View>(id("photo_retry_button"))!!.performClick()
        // The crop's own result code and intent go back to the share activity as the reply to the
        // crop's intent.
        shadowOf(share).receiveResult(crop.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        idle(500)
        // Item 1 of the adapter is the page chosen above; its background must now be a file uri.
        val background = (share.findViewById<ViewPager2>(id("viewPagerId"))!!.adapter as app.workout.share.ShareWorkoutAdapter).items[1].backgroundImage
        assertTrue(background, background!!.startsWith("file:"))

        val button = share.findViewById<TextView>(id("tabHeaderId"))!!
        assertEquals("Share", button.text.toString())
        button.performClick()

        // The Share click starts a chooser wrapping the send intent.
        val chooser = nextStarted(share)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val link = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must be a link under the fixture server's share/ path.
        assertTrue(link, link.startsWith(fixture.server.url + "share/"))
    }
}
