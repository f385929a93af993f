/*
 * Keeps a rolling history of user actions for bug reports. As an accessibility delegate on a view
 * group, it turns click, text-change and scroll events from descendants into entries, and it turns
 * lifecycle start and stop callbacks into screen entries. Each entry goes through
 * recordInteraction, which prunes the history and hands the entry to a single actor coroutine,
 * along with a full-window bitmap for clicks when enabled. The actor writes any bitmap as a PNG in
 * the external cache, appends the entry to the shared deque and mirrors its text to the
 * Crashlytics log. buildLogExport later turns that deque into timed text plus numbered screenshot
 * files.
 */
package bugreport.interaction

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityRecord
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ui.android.findActivity
import app.ui2.pxToDp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.time.Instant
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.Deque
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import logging.ErrorLogger

/**
 * Must be set as the accessibility delegate of a ViewGroup to see its descendants' events; with
 * captureScreenshots false, click entries never get an image, and the context is only used to
 * locate the screenshot folder.
 */
class InteractionRecorder(
    context: Context,
    private val captureScreenshots: Boolean,
) : View.AccessibilityDelegate() {
    /**
     * Common shape of every history entry; time drives pruning and export offsets, and screenshot
     * stays null until the actor attaches a written PNG.
     */
    sealed interface UserInteraction {
        val time: Instant
        val screenshot: File?
    }

    data class KeyPressInteraction(
        override val time: Instant,
        val keyCode: Int,
        override val screenshot: File? = null,
    ) : UserInteraction {
        /**
         * Example: keyCode 4 prints "Pressed button 4 (KEYCODE_BACK)".
         */
        override fun toString(): String {
            return "Pressed button $keyCode (${KeyEvent.keyCodeToString(keyCode)})"
        }
    }

    data class ClickInteraction(
        override val time: Instant,
        val source: NodeInfo,
        override val screenshot: File? = null,
    ) : UserInteraction {
        override fun toString(): String {
            return "Clicked on $source"
        }
    }

    data class ScrollInteraction(
        override val time: Instant,
        val source: NodeInfo,
        val scrollX: Int?,
        val scrollY: Int?,
        override val screenshot: File? = null,
    ) : UserInteraction {
        /**
         * Null deltas, as recorded before Android P, print as "?", giving text such as "Scrolled
         * list (?,?)".
         */
        override fun toString(): String {
            return "Scrolled $source by (${scrollX ?: "?"},${scrollY ?: "?"})"
        }
    }

    data class TextChangeInteraction(
        override val time: Instant,
        val source: NodeInfo,
        val newText: String,
        override val screenshot: File? = null,
    ) : UserInteraction {
        override fun toString(): String {
            return "Changed $source text to '$newText'"
        }
    }

    data class ScreenStartInteraction(
        override val time: Instant,
        val screenKey: String,
        override val screenshot: File? = null
    ) : UserInteraction {
        override fun toString(): String {
            return "Started $screenKey"
        }
    }

    data class ScreenStopInteraction(
        override val time: Instant,
        val screenKey: String,
        override val screenshot: File? = null
    ) : UserInteraction {
        override fun toString(): String {
            return "Stopped $screenKey"
        }
    }

    /**
     * Both are set only by loadReflectionMethods; if either stays null, describeNode returns a
     * NodeInfo with no view id or description.
     */
    private var sourceNodeIdMethod: Method? = null
    private var accessibilityViewIdMethod: Method? = null

    /**
     * The actor appends at the tail in arrival order, so the head is the oldest entry and
     * pruneOldInteractions only ever removes from the front.
     */
    val interactions: Deque<UserInteraction> = ConcurrentLinkedDeque()

    private val screenshotDir = File(context.externalCacheDir, "interactionScreenshots")

    init {
        loadReflectionMethods()
    }

    /**
     * Declared after interactions and screenshotDir so both are set before the actor coroutine
     * starts; the unlimited buffer means trySend does not fail for lack of room, and pairs are
     * handled one at a time in send order.
     */
    private val scope = GlobalScope.actor<Pair<UserInteraction, Bitmap?>>(capacity = Channel.UNLIMITED) {
        // Screenshots left by an earlier run are deleted once, before the first pair is received.
        screenshotDir.mkdirs()
        try {
            withContext(Dispatchers.IO) {
                screenshotDir.listFiles()?.forEach { file ->
                    file.delete()
                }
            }
        } catch (ignored: IOException) {}
        // Runs until the coroutine is cancelled; receive suspends until recordInteraction sends
        // the next pair.
        while (isActive) {
        val (interaction, screenshot) = channel.receive()
        val imageFile = screenshot?.let { bitmap ->
            try {
                val screenshotFile = File(screenshotDir, "image_${Random.nextInt()}.png")
                withContext(Dispatchers.IO) {
                    screenshotFile.outputStream().buffered()
                        .use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
                screenshotFile
            } catch (ex: IOException) {
                ErrorLogger.logException(ex)
                null
            }
        }

        // Entries are immutable data classes, so attaching the file makes a copy; the object
        // passed to recordInteraction keeps a null screenshot.
        val interactionWithImage = if (imageFile != null) {
            interaction.attachScreenshot(imageFile)
        } else {
            interaction
        }
        // Appends run on the actor coroutine, while pruning and clearing run on the caller's
        // thread. Both touch the same concurrent deque.
        interactions.add(interactionWithImage)
        // Each stored entry also goes to the Crashlytics custom log, using the same toString text
        // as the export.
        FirebaseCrashlytics.getInstance().log(interactionWithImage.toString())
    }

    }

    /**
     * Runs for each event a descendant sends up through the host; entries and any click screenshot
     * are built on the calling thread, then queued, and the default handling still decides whether
     * the event goes on.
     */
    override fun onRequestSendAccessibilityEvent(
        host: ViewGroup,
        child: View,
        event: AccessibilityEvent,
    ): Boolean {
        // Every entry from one event shares the same bitmap, which is only present for clicks.
        val (interactions, capturedScreenshot) = collectInteractions(event, child)
        for (interaction in interactions) {
                recordInteraction(interaction, capturedScreenshot)
        }
        return super.onRequestSendAccessibilityEvent(host, child, event)
    }

    /**
     * Splits the event type mask into single bits and builds zero or more entries; the bitmap is
     * non-null only when a click bit was present, an activity was found and capture succeeded.
     */
    private fun collectInteractions(event: AccessibilityEvent, view: View): Pair<List<UserInteraction>, Bitmap?> {
        val interactions = mutableListOf<UserInteraction>()
        var eventType = event.eventType
        var clickEvent = false
        // handle every event type bit on its own, lowest first
        while (eventType != 0) {
            // Example: eventType 17 (TYPE_VIEW_CLICKED 1 plus TYPE_VIEW_TEXT_CHANGED 16) first
            // yields 1 and leaves 16, then yields 16 and leaves 0, so the click entry precedes the
            // text entry.
            val typeTrailingZeros = Integer.numberOfTrailingZeros(eventType)
            val type = 1 shl typeTrailingZeros
            eventType = eventType and type.inv()
            when (type) {
                AccessibilityEvent.TYPE_VIEW_CLICKED -> {
                    interactions += ClickInteraction(
                        time = Instant.now(),
                        source = describeNode(event, view),
                    )
                    clickEvent = true
                }
                // Password fields are masked as "***", only the first text item is kept, and an
                // empty text list becomes "?".
                AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED -> interactions += TextChangeInteraction(
                    time = Instant.now(),
                    source = describeNode(event, view),
                    newText = if (event.isPassword) "***" else event.text.firstOrNull()?.toString() ?: "?"
                )
                AccessibilityEvent.TYPE_VIEW_SCROLLED -> {
                    // Scroll deltas exist only from Android P, so earlier versions record the
                    // scroll with unknown distances.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        interactions += ScrollInteraction(
                            time = Instant.now(),
                            source = describeNode(event, view),
                            scrollX = view.context.pxToDp(event.scrollDeltaX).roundToInt(),
                            scrollY = view.context.pxToDp(event.scrollDeltaY).roundToInt(),
                        )
                    } else {
                        interactions += ScrollInteraction(
                            time = Instant.now(),
                            source = describeNode(event, view),
                            scrollX = null,
                            scrollY = null,
                        )
                    }
                }

                // Known types listed here fall through silently instead of reaching the else
                // branch, which logs unknown types.
                AccessibilityEvent.TYPE_VIEW_SELECTED,
                AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED,
                AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED,
                AccessibilityEvent.TYPE_VIEW_FOCUSED,
                AccessibilityEvent.TYPE_VIEW_LONG_CLICKED,
                AccessibilityEvent.TYPE_VIEW_HOVER_EXIT,
                AccessibilityEvent.TYPE_VIEW_HOVER_ENTER,
                AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED,
                AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_END,
                AccessibilityEvent.TYPE_TOUCH_EXPLORATION_GESTURE_START,
                 -> Unit
                AccessibilityEvent.TYPE_WINDOWS_CHANGED -> { }

                AccessibilityEvent.TYPE_ANNOUNCEMENT,
                AccessibilityEvent.TYPE_ASSIST_READING_CONTEXT,
                AccessibilityEvent.TYPE_GESTURE_DETECTION_END,
                AccessibilityEvent.TYPE_GESTURE_DETECTION_START,
                AccessibilityEvent.TYPE_TOUCH_INTERACTION_START,
                AccessibilityEvent.TYPE_TOUCH_INTERACTION_END,
                AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED,
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED,
                AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED,
                AccessibilityEvent.TYPE_VIEW_TEXT_TRAVERSED_AT_MOVEMENT_GRANULARITY,
                AccessibilityEvent.TYPE_VIEW_CONTEXT_CLICKED,
                AccessibilityEvent.TYPE_SPEECH_STATE_CHANGE,
                 -> { }
                else -> ErrorLogger.logMessage("Unknown accessibility event type: %d", type)
            }
        }
        // The window is drawn synchronously after all bits are handled, so the bitmap reflects the
        // screen when the click event arrived.
        return interactions.toList() to if (clickEvent) view.context.findActivity()?.let(this::captureScreenshot) else null
    }

    /**
     * Draws the whole decor view into a new ARGB_8888 bitmap of its size; returns null when
     * disabled, on OutOfMemoryError, or when createBitmap rejects the size, as with a zero-width
     * view before layout.
     */
    fun captureScreenshot(activity: Activity) = if (captureScreenshots) {
            try {
                val root = activity.window.decorView
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                root.draw(canvas)
                bitmap
            } catch (e: OutOfMemoryError) {
                null
            } catch (e: IllegalArgumentException) {
                null
            }
        } else null

    /**
     * Depth-first pre-order search that returns the first view whose reflected accessibility id
     * equals the target, or null when no view in the subtree matches.
     */
    private fun searchViewTree(
        view: View,
        accessibilityViewId: Int,
        accessibilityViewIdMethod: Method,
    ): View? = if (accessibilityViewIdMethod.invoke(view) == accessibilityViewId) {
        view
    } else if (view is ViewGroup) {
        view.children.firstNotNullOfOrNull { searchViewTree(it, accessibilityViewId, accessibilityViewIdMethod) }
    } else {
        null
    }

    /**
     * Finds the event's source view under the host to label the entry; missing reflection, a
     * negative id or no match each leave fields null.
     */
    private fun describeNode(event: AccessibilityEvent, view: View): NodeInfo {
        val sourceNodeIdMethod = sourceNodeIdMethod
            ?: return NodeInfo(description = null, viewId = null)
        val accessibilityViewIdMethod = accessibilityViewIdMethod
            ?: return NodeInfo(description = null, viewId = null)
        val fullNodeId = sourceNodeIdMethod.invoke(event) as Long
        // the accessibility view id sits in the lower bits of the source node id
        val accessibilityViewId = (fullNodeId and Long.MAX_VALUE).toInt()
        val sourceView = if (accessibilityViewId >= 0) {
            searchViewTree(view, accessibilityViewId, accessibilityViewIdMethod)
        } else {
            null
        }
        // description stays null when no source view was found.
        val description = sourceView?.let { ContentDescriptionCollector().describe(it) }
        val viewId = sourceView?.let {
                try {
                    // Negative ids such as View.NO_ID (-1) are skipped, and an id without a
                    // resource entry throws NotFoundException, which yields null.
                    it.id.takeIf { it >= 0 }?.let { viewIdStr ->
                        view.resources.getResourceEntryName(viewIdStr)
                    }
                } catch (ignored: Resources.NotFoundException) {
                    null
                }
            }
        return NodeInfo(description = description, viewId = viewId)
    }

    /**
     * Called from init; a failed lookup stops the block, so a field after it stays null, and
     * describeNode then returns a NodeInfo with no view id or description.
     */
    private fun loadReflectionMethods() {
        try {
            accessibilityViewIdMethod = View::class.java.getDeclaredMethod("getAccessibilityViewId")
            sourceNodeIdMethod = AccessibilityRecord::class.java.getDeclaredMethod("getSourceNodeId")
        } catch (e: ReflectiveOperationException) {
            ErrorLogger.logError(e, "Failed to load accessibility reflection - UserLog will not work")
        }
    }

    /**
     * Example: viewId "save_button" with description "Save" prints "save_button (Save)", and both
     * null print "?".
     */
    data class NodeInfo(val viewId: String?, val description: String?) {
        override fun toString() = (viewId ?: "?") + if (description != null) { " ($description)" } else { "" }
    }

    /**
     * interactionsText has one line per entry, and each "[IMAGE n]" marker matches the file
     * labelled "n.png" in includedScreenshots.
     */
    data class LogExport(
        val interactionsText: String,
        val includedScreenshots: List<LabelledFile>,
    )

    data class LabelledFile(val label: String, val file: File)

    /**
     * The when has no else, so any new UserInteraction subtype needs a branch here before the code
     * compiles.
     */
    private fun UserInteraction.attachScreenshot(file: File): UserInteraction {
        return when (this) {
            is ClickInteraction -> copy(screenshot = file)
            is KeyPressInteraction -> copy(screenshot = file)
            is ScrollInteraction -> copy(screenshot = file)
            is TextChangeInteraction -> copy(screenshot = file)
            is ScreenStartInteraction -> copy(screenshot = file)
            is ScreenStopInteraction -> copy(screenshot = file)
        }
    }
    /**
     * Walks from oldest to newest and skips entries before the first one equal to
     * fromUserInteraction under data class equality of all fields, screenshot included; with no
     * match, both the text and the list are empty.
     */
    fun buildLogExport(fromUserInteraction: UserInteraction): LogExport {
        var start: Long? = null
        val logs = StringBuilder()
        val screenshots = mutableListOf<LabelledFile>()

        for (interaction in interactions) {
            if (interaction == fromUserInteraction) {
                // Example: a matching entry at epoch second 1000 and a later one at 1012 give
                // lines "0s: …" and "12s: …"; offsets are whole seconds.
                start = interaction.time.epochSecond
            }
            start?.let {
                logs.append((interaction.time.epochSecond - it).toString())
                logs.append("s: ")
                logs.append(interaction.toString())
                val image = interaction.screenshot
                if (image != null) {
                    logs.append(" [IMAGE ")
                    // Numbering is 1-based and follows the list size, so the third image shows as
                    // "[IMAGE 3]" with label "3.png".
                    logs.append((screenshots.size + 1).toString())
                    logs.append("]")
                    screenshots += LabelledFile("${screenshots.size + 1}.png", image)
                }
                logs.append("\n")
            }
        }

        return LogExport(
            interactionsText = logs.toString(),
            includedScreenshots = screenshots,
        )
    }

    /**
     * Callable from any thread; the entry is only stored later by the actor, so it is not yet in
     * interactions when this returns.
     */
    fun recordInteraction(interaction: UserInteraction, screenshot: Bitmap? = null) {
        pruneOldInteractions()
        scope.trySend(interaction to screenshot)
    }

    /**
     * Removes entries only; their screenshot files stay on disk until the next recorder starts.
     */
    fun clearInteractions() {
        interactions.clear()
    }

    /**
     * Removes the head while more than MAX_INTERACTION_HISTORY_LEN entries remain or the head is
     * over ten minutes old, stopping at the first recent head. Example: 205 recent entries lose
     * five. The entry being recorded is not yet counted.
     */
    private fun pruneOldInteractions() {
        val cutoff = Instant.now().minusSeconds(10 * 60)
        while (true) {
            val size = interactions.size
            if (size > MAX_INTERACTION_HISTORY_LEN || interactions.peek()?.time?.isBefore(cutoff) == true) {
                interactions.poll()
            } else {
                break
            }
        }
    }

    /**
     * Informs the recorder when a new UI screen starts or stops.
     * Use this to capture the currently active screen in logs.
     */
    fun observeLifecycle(lifecycle: Lifecycle, screenKey: String) {
        // A new observer is brought up to the lifecycle's current state, so registering on an
        // already started lifecycle records a start entry at once. Screen entries never carry a
        // screenshot.
        lifecycle.addObserver(
            LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        recordInteraction(ScreenStartInteraction(time = Instant.now(), screenKey = screenKey))
                    }
                    Lifecycle.Event.ON_STOP -> {
                        recordInteraction(ScreenStopInteraction(time = Instant.now(), screenKey = screenKey))
                    }
                    else -> { /* nop */ }
                }
            }
        )
    }

}

/**
 * Size limit enforced by pruneOldInteractions alongside the ten-minute age limit.
 */
private val MAX_INTERACTION_HISTORY_LEN = 200
