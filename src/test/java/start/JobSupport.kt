/*
 * Top-level helpers for the Robolectric UI tests. idle and idleUntil drive the main looper, and
 * idleUntil also moves the fake clock. findByText, tapText and findText walk view and semantics
 * trees by exact text. The input helpers tap, lay out, inject multi-finger touches, deliver push
 * messages and write a picked photo file. findByText skips views that are not shown, so a tree
 * must be attached and visible before these lookups can find anything.
 */
package start

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import si.garratia.impactwrap.oneplatform.logic.notifications.MyFirebaseMessagingService
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity

// Shared by the job tests: they wait on the replacement backend and look up Compose nodes by their text.

/** Lets the backend answer: runs the main looper's due tasks, [ms] in 50 ms rounds (loaders may animate without end). */
fun idle(ms: Long) {
    val looper = shadowOf(Looper.getMainLooper())
    // There are ms / 50 rounds, rounded down: idle(120) runs 2 rounds and idle(30) none. Each
    // round stops at 5000 tasks, so a screen that keeps posting frames cannot hold the loop, and
    // the real sleep gives background threads time to answer.
    repeat((ms / 50).toInt()) {
        var tasks = 0
        while (!looper.isIdle && tasks++ < 5000) looper.runOneTask()
        Thread.sleep(50)
    }
}

/** Runs the main looper's due tasks, the clock going on 50 ms a round (timers, scans), until [condition] holds. */
fun idleUntil(rounds: Int = 400, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(rounds) {
        // The clock moves before the tasks run, so timers that fall due by then run in the same
        // round. With the default 400 rounds that is 20 s of device time before the error. The
        // condition is checked only after the tasks, so even a condition that already holds costs
        // one 50 ms step.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50))
        var tasks = 0
        while (!looper.isIdle && tasks++ < 5000) looper.runOneTask()
        if (condition()) return
        Thread.sleep(20)
    }
    error("condition not met")
}

/** The next activity that [activity] starts, waiting up to 5 s. */
fun nextStarted(activity: Activity): Intent {
    // This makes 100 tries of one 50 ms round each, about 5 s of real time. Each
    // nextStartedActivity call takes one recorded intent off Robolectric's list.
    repeat(100) {
        idle(50)
        shadowOf(activity).nextStartedActivity?.let { return it }
    }
    error("${activity.javaClass.simpleName} started nothing")
}

/** The shown text view under [view] that reads [text]. */
fun findByText(view: View, text: String): View? = when {
    // A view counts only when isShown holds and its text matches exactly. The search is
    // depth-first in child order, so the first match in layout order wins.
    view is TextView && view.isShown && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findByText(view.getChildAt(it), text) }
    else -> null
}

/** Taps the text [text] under [view] as a finger does: the nearest view that takes clicks gets the click. */
fun tapText(view: View, text: String) {
    var target = findByText(view, text) ?: error("nothing shows '$text'")
    // It climbs the parents until it reaches a clickable one. A parent that is not a View, such as
    // the view root, ends the climb with an error.
    while (!target.isClickable) target = target.parent as? View ?: error("'$text' takes no tap")
    target.performClick()
}

/** Lays [view] out [width] x [height] px, as a frame would (a list makes and attaches its rows). */
fun layOut(view: View, width: Int = 1080, height: Int = 4000) {
    // EXACTLY specs force this size whatever the layout params ask for, and the tall default gives
    // lists room to create rows.
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, width, height)
}

/**
 * This returns every Compose root in the tree in depth-first order, the given view included; the
 * children of a Compose root are searched too.
 */
fun composeRoots(view: View): List<ViewRootForTest> = listOfNotNull(view as? ViewRootForTest) +
    if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList()

/** The node under [node] that shows [text]. */
fun findText(node: SemanticsNode, text: String): SemanticsNode? =
    node.takeIf { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        ?: node.children.firstNotNullOfOrNull { findText(it, text) }

/** Uploads the signed-in user's workout [name] and opens it on the History tab of a new main screen. */
fun openHistoryWith(compose: ComposeTestRule, name: String): MainActivity {
    // The upload comes first, so the History list fetched by the new screen already holds the
    // workout.
    StartWorkout.upload(name)
    // setup() runs the activity through create, start and resume and makes it visible, so the
    // tab's node exists before the click.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    compose.onNodeWithText("History").performClick()
    // This polls for up to 10 s until some node shows the name; an empty result keeps the wait
    // going rather than failing at once.
    compose.waitUntil(10_000) { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
    return main
}

/** [fingers] fingers come down on [view], one after another (four open the debug event list). */
fun touchWithFingers(view: View, fingers: Int) {
    // All the events share one down time, which is the gesture's start, and each event carries
    // every finger that is down so far.
    val time = SystemClock.uptimeMillis()
    for (n in 1..fingers) {
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = 20f + 40 * it; y = 200f } }
        // For finger n, the pointer index n - 1 is packed into the action: the third finger gives
        // ACTION_POINTER_DOWN or (2 shl ACTION_POINTER_INDEX_SHIFT), at x 100, y 200.
        val action = if (n == 1) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_POINTER_DOWN or ((n - 1) shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }
}

/** A push message with [data] (`gcm.n.e`, `gcm.n.title`, `gcm.n.body`: its notification) reaches the app's messaging service. */
fun push(data: Map<String, String>) = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
    .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }))

/** The photo a picker hands back: a plain blue PNG of [width] x [height] in the app's cache. */
fun pickedPhoto(context: Context, width: Int, height: Int): Uri = Uri.fromFile(File(context.cacheDir, "picked.png").apply {
    // The same file name is used every time, so each call overwrites the image behind URIs
    // returned earlier. The quality argument has no effect for PNG, which is lossless.
    outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(30, 90, 200)) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
})
