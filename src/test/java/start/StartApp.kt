package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The start runner (README): boots the manifest's Application under Robolectric, starts the
 * launcher activity (or `-Dstart.activity=`) with Play services installed and the local backend
 * (stubs/backend) running, follows the activities it starts, runs the steps of
 * `-Dstart.steps=` (`click:<id name or parent id/child id>`, `text:<text of a view or Compose node>`,
 * `type:<id name or Compose text>=<value>`, `wait:<ms>` and the others that the README lists, separated by `;`) and prints the view tree and the
 * Compose semantics tree after each step, saving a PNG where native graphics exist.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val arch = System.getProperty("os.arch")
        // Native graphics is switched on only for x86-64 hosts. On other hosts the property stays
        // as given on the command line, and report saves no PNG unless it says NATIVE.
        if (arch == "amd64" || arch == "x86_64") System.setProperty("robolectric.graphicsMode", "NATIVE")
        // Binding one of the app's services creates it and hands over its onBind binder, as on a device.
        System.setProperty("robolectric.bindRealServices", "true")
        // The backend's address is set before the Application builds its component, whose services keep it.
        System.setProperty(service.BackendSettings.PROPERTY, "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}/")
        // StartRun runs in this same JVM, so the properties set above reach its sandbox. The
        // backend port is the one a ServerSocket on port 0 was handed and then released, and start
        // reads it back from the property.
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        // Stack traces of failures are printed first. The exit code is 0 only when the single test
        // passed.
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * A single test class, so the run gets Robolectric's sandbox with these shadows. Its fields carry
 * state from one step to the next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class, FusedLocationShadow::class, AnalyticsShadow::class, DeviceMediaScanner::class, device.WatchDataLayer::class])
class StartRun {
    /**
     * Screenshots go to start.out, or target/start by default; the directory is made when the
     * instance is created.
     */
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    /**
     * This numbers the PNGs step-0, step-1 and so on, in the order they are saved.
     */
    private var shot = 0
    private var healthConnect: HealthConnectStandIn? = null
    /**
     * The number of analytics events already printed, so that report shows only the new ones;
     * watchShown does the same for the watch's items.
     */
    private var eventsShown = 0
    private lateinit var watch: device.WatchDataLayer.Client
    private var watchShown = 0
    /**
     * Started in start on the port that main chose; the backend:off step closes it.
     */
    private lateinit var server: backend.BackendServer

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${app.javaClass.name}")
        // Set before any activity is built, so the recomposers of every window created afterwards
        // use the paused animation policy.
        pauseEndlessAnimations()
        PlayServicesShadow.install(app)
        // Robolectric plays no media: each sound (the workout audio cues) lasts 1 s and is ready at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        // -Dstart.location=<lat>,<lng>: location allowed, the device there.
        System.getProperty("start.location").orEmpty().split(',').mapNotNull { it.toDoubleOrNull() }.takeIf { it.size == 2 }?.let { FusedLocationShadow.place(app, it[0], it[1]) }
        // -Dstart.sensor=true: the sensor and strap in reach; =away: Bluetooth on, nothing in reach.
        System.getProperty("start.sensor")?.takeIf { it == "true" || it == "away" }?.let { StartSensor.install(app, inReach = it == "true") }
        // A paired watch on the Wearable data layer: what the app sends it is printed after each step.
        watch = device.WatchDataLayer.Client(app).also { device.WatchDataLayer.client = it }
        // -Dstart.healthConnect=true: the device's Health Connect, the app's write permissions granted.
        if (System.getProperty("start.healthConnect") == "true") healthConnect = HealthConnectStandIn.install(app,
            "android.permission.health.WRITE_EXERCISE", "android.permission.health.WRITE_HEART_RATE",
            "android.permission.health.WRITE_ACTIVE_CALORIES_BURNED")
        // The app's REST services answer from the local replacement server (README: stubs/backend).
        // On a free port, so that several runs may go at once.
        server = backend.BackendServer.start(java.net.URI(System.getProperty(service.BackendSettings.PROPERTY)).port)
        // -Dstart.linkAccount=<e-mail>: an account made elsewhere that signs in by e-mail link only.
        System.getProperty("start.linkAccount")?.takeIf { it.isNotEmpty() }?.let { server.registerAccount("link-user", it, "emailLink") }
        // A blank start.activity falls back to the manifest's launcher activity. The !! throws if
        // the package declares none.
        val name = System.getProperty("start.activity").orEmpty().ifBlank {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        }
        // The launch intent is kept, because launch steps copy its action, data and extras.
        @Suppress("UNCHECKED_CAST")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, name)
        // -Dstart.data=<uri>, -Dstart.extras=k=v|...: the launch intent's data and string extras.
        System.getProperty("start.data").orEmpty().ifBlank { null }?.let { launcher.setAction(Intent.ACTION_VIEW).data = android.net.Uri.parse(it) }
        // Each k=v segment becomes a string extra, split at the first '=', so a=b=c gives key a
        // the value b=c. Segments without '=' are dropped.
        System.getProperty("start.extras").orEmpty().split('|').filter { '=' in it }.forEach { launcher.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        // follow settles the first activity and goes on to any activity it starts right away, so
        // the first report shows the screen that ends up in front.
        var activity = follow(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launcher).setup().get())
        report(activity, "start")
        // Steps are split on ';', trimmed, and empty ones skipped. Each step splits at its first
        // ':' only: watch:/p:k=1 gives the kind watch and the arg /p:k=1, and a step with no ':'
        // gets an empty arg.
        for (step in System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (kind, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // An unknown kind stops the run with an error, and so does any failed lookup inside a
            // step, so the test fails at that step.
            when (kind) {
                "click" -> click(windows(activity).asReversed().firstNotNullOfOrNull { findById(it, arg) } ?: error("no view '$arg'"))
                "text" -> clickText(activity, arg)
                // The n-th (from 0) Compose node with the Button role: icon buttons that show no text.
                "button" -> click(nodes(activity).filter { it.config.getOrNull(SemanticsProperties.Role) == androidx.compose.ui.semantics.Role.Button }[arg.toInt()])
                "type" -> typeInto(activity, arg.substringBefore('='), arg.substringAfter('='))
                // The first Compose list or pager that scrolls that way moves on by its own size, as a finger swipes it.
                "swipe" -> if (!swipe(activity, arg)) println("nothing scrolls $arg")
                "scroll" -> findById(activity.window.decorView, arg.substringBefore('='))!!.scrollBy(0, arg.substringAfter('=').toInt())
                "punch" -> StartSensor.punch(arg.toInt())
                "hr" -> StartSensor.heartRate(arg.toInt())
                "bt" -> StartSensor.bluetooth(app, arg == "on")
                // The watch puts <path> with <key>=<value> (a number or text): its commands and heart rate.
                "watch" -> arg.substringAfter(':').let { kv -> watch.send(arg.substringBefore(':')) {
                    // A value that parses as a number goes in as a double and anything else as a
                    // string, so hr=72 puts 72.0 and cmd=start puts the text.
                    kv.substringAfter('=').let { v -> v.toDoubleOrNull()?.let { putDouble(kv.substringBefore('='), it) } ?: putString(kv.substringBefore('='), v) }
                } }
                // Starts <activity class> anew with the launch intent's action, data and extras (e.g. signed in by now).
                "launch" -> activity.startActivity(Intent(launcher).setClassName(app, arg).apply {
                    // -Dstart.data=outbox: the link of the last e-mail the auth stand-in would have sent.
                    if (data?.toString() == "outbox") com.google.firebase.auth.FirebaseAuth.getInstance().outbox.lastOrNull()?.let { data = android.net.Uri.parse(it.link) }
                })
                "back" -> activity.onBackPressed()
                // The signed-in user's workout <name> goes to the backend through its upload API.
                "upload" -> StartWorkout.upload(arg)
                // The network goes: the backend stops answering.
                "backend" -> if (arg == "off") server.close()
                // <n> fingers come down on the screen, one after another.
                "fingers" -> touchWithFingers(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0), arg.toInt())
                // A push message with the data k=v|...(gcm.n.title, gcm.n.body: its notification) reaches the app's messaging service.
                "push" -> push(arg.split('|').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
                // The picker that the app started hands back a photo (plain blue) of <w>x<h> pixels.
                "pick" -> outside!!.let { (from, intent) ->
                    val (width, height) = arg.split('x').map { it.toInt() }
                    // outside was set by follow when the app started an intent with no component,
                    // and the photo result goes back to the activity that started it. The !! fails
                    // when nothing outside the app was started.
                    shadowOf(from).receiveResult(intent, Activity.RESULT_OK, Intent().setData(pickedPhoto(app, width, height)))
                }
                // The user allows android.permission.<name> when the app asks.
                "allow" -> shadowOf(app).grantPermissions("android.permission.$arg")
                // The user taps the last notification: its intent opens the activity it names.
                "notification" -> activity.startActivity(shadowOf(shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications.last().contentIntent).savedIntents.last())
                // Lets background work (the backend, the stand-ins) answer: idles the main looper for <ms>, the clock going on with it.
                "wait" -> wait(arg.toInt())
                else -> error("unknown step $step")
            }
            // After every step: due tasks and services run, any navigation is followed, and the
            // new state is printed under the step's own text.
            idle()
            activity = follow(activity)
            report(activity, step)
        }
    }

    /**
     * There are ms / 50 rounds, rounded down: wait(500) moves the clock 500 ms in 10 rounds, runs
     * the due tasks after each and sleeps 50 ms of real time, while wait(30) does nothing.
     */
    private fun wait(ms: Int) = repeat(ms / 50) { org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(50)); idle(); Thread.sleep(50) }

    /**
     * Runs the main looper's due tasks; a screen that animates without end (a loader) keeps
     * posting frames, so at most 5000 tasks run before the runner goes on.
     */
    private fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        while (!looper.isIdle && tasks++ < 5000) looper.runOneTask()
        // These run after the looper stops, so speech and service starts requested by the tasks
        // just run begin in the same idle.
        DeviceSpeech.start()
        startServices()
    }

    /**
     * A running (bound) service that the app starts (startForegroundService) hears onStartCommand,
     * as on a device: Robolectric only records the intent, so the service never went into the
     * foreground, and stopForeground left its notification posted.
     */
    private fun startServices() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Reads a private field by reflection. type names the class that declares the field, for
        // fields kept in a superclass of the object's runtime class.
        fun field(of: Any, name: String, type: Class<*> = of.javaClass) = type.getDeclaredField(name).apply { isAccessible = true }.get(of)
        val instrumentation = org.robolectric.shadow.api.Shadow.extract<Any>(androidx.test.platform.app.InstrumentationRegistry.getInstrumentation())
        // These field names are read from the shadow instrumentation. The map is looked up by an
        // intent's component, and the record's service field is taken as the running Service.
        val running = field(field(instrumentation, "realBoundServices", org.robolectric.shadows.ShadowInstrumentation::class.java), "records") as Map<*, *>
        while (true) {
            // Drains every start intent recorded since the last call. An intent whose component
            // has no running entry is dropped without a call, and startId is always 1 with flags
            // 0.
            val intent = shadowOf(app).nextStartedService ?: return
            (running[intent.component]?.let { field(it, "service") } as? android.app.Service)?.onStartCommand(intent, 0, 1)
        }
    }

    /** Goes on to the activities that the current one starts. */
    private fun follow(first: Activity): Activity {
        var activity = first
        idle()
        // There are at most 10 rounds, so a chain of activities that keep starting others stops
        // after ten. Each round takes everything the current activity started.
        repeat(10) {
            // Robolectric hands out the last started first; the device stacks them in the order started
            // (startActivities(main, target) leaves the target on top).
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList().asReversed().ifEmpty { return back(activity) }
            for (next in started) {
                // An intent with no component, an implicit one such as a picker, leaves the app.
                // It is kept in outside for the pick step and following stops there.
                val cls = next.component?.className ?: return back(activity).also { outside = activity to next; println("outside the app: ${next.action}") }
                println("started: $cls${if (activity.isFinishing) " (${activity.javaClass.simpleName} finished)" else ""}")
                // The starter and its intent go onto the stack that back pops, so a result can
                // reach it later for the same intent.
                opened.addLast(activity to next)
                // The activity that starts another goes to the background, as on the device.
                runCatching {
                    // performPause and performStop are private Activity methods reached by
                    // reflection. A failure is printed and the run goes on.
                    Activity::class.java.getDeclaredMethod("performPause").apply { isAccessible = true }.invoke(activity)
                    Activity::class.java.getDeclaredMethod("performStop", Boolean::class.java, String::class.java).apply { isAccessible = true }.invoke(activity, false, "follow")
                }.onFailure { println("could not pause ${activity.javaClass.simpleName}: $it") }
                // A new task in place of the old one: the activities below finish.
                if (next.flags and NEW_CLEARED_TASK == NEW_CLEARED_TASK) {
                    // Every activity on the stack is finished, then destroyed, and the stack is
                    // emptied, so back can never return to them.
                    opened.filter { !it.first.isFinishing }.forEach { (below, _) -> println("finished: ${below.javaClass.name} (task cleared)"); below.finish() }
                    opened.forEach { (below, _) -> runCatching { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(below) } }
                    opened.clear()
                }
                @Suppress("UNCHECKED_CAST")
                activity = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, next).setup().get()
                idle()
            }
        }
        return activity
    }

    private val NEW_CLEARED_TASK = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    /** The last activity of another app (a picker, a chooser) that the app started, with the one that started it. */
    private var outside: Pair<Activity, Intent>? = null

    /** The activities that started the one shown, each with the intent it started. */
    private val opened = ArrayDeque<Pair<Activity, Intent>>()

    /** A finished activity hands its result to the one that started it, which shows again. */
    private fun back(finished: Activity): Activity {
        var activity = finished
        // This pops while the current activity is finishing, so a chain that finishes in turn
        // unwinds to the first one still alive. It stops when the stack is empty and returns the
        // finished one.
        while (activity.isFinishing && opened.isNotEmpty()) {
            val (previous, intent) = opened.removeLast()
            runCatching { androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().run { callActivityOnPause(activity); callActivityOnStop(activity); callActivityOnDestroy(activity) } }
            // The finished activity's result code and data go to its starter under the intent it
            // used. A failure there is swallowed.
            runCatching { shadowOf(previous).receiveResult(intent, shadowOf(activity).resultCode, shadowOf(activity).resultIntent) }
            if (!previous.isFinishing) println("back to: ${previous.javaClass.name}")
            // ... and comes to the front again (its fragments' onResume reload what they show).
            if (!previous.isFinishing) runCatching {
                // The restart and resume callbacks are reached by reflection, so a starter that is
                // not finishing comes back to the front.
                Activity::class.java.getDeclaredMethod("performRestart", Boolean::class.java).apply { isAccessible = true }.invoke(previous, true)
                Activity::class.java.getDeclaredMethod("performResume", Boolean::class.java, String::class.java).apply { isAccessible = true }.invoke(previous, false, "back")
            }.onFailure { println("could not resume ${previous.javaClass.simpleName}: $it") }
            activity = previous
            // Idling here lets the resumed screen's work run before the loop checks whether it is
            // finishing too.
            idle()
        }
        return activity
    }

    /**
     * NO_ID and ids with a zero top byte, which no resource id has, give null without a lookup, as
     * does an id with no entry name.
     */
    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** `parent/child` finds the child inside the parent, for ids that a screen repeats. */
    private fun findById(view: View, id: String): View? {
        // a/b finds the first view named a anywhere, then the first b inside it. Deeper paths
        // recurse, since the rest keeps its '/'.
        if ('/' in id) return findById(view, id.substringBefore('/'))?.let { findById(it, id.substringAfter('/')) }
        // A number is the n-th child (from 0): the tabs of a TabLayout, which have no ids.
        id.toIntOrNull()?.let { return (view as ViewGroup).getChildAt(it) }
        // The view itself is checked before its children, depth-first in child order, so the first
        // match wins.
        if (idName(view) == id) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findById(view.getChildAt(i), id)?.let { return it }
        return null
    }

    /**
     * Collects the text, the editable text and the content descriptions in that order; a node with
     * none gives an empty list.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun findNode(node: SemanticsNode, text: String): SemanticsNode? {
        // An exact match with any of those strings, the node before its children.
        if (text in texts(node)) return node
        for (child in node.children) findNode(child, text)?.let { return it }
        return null
    }

    /**
     * The first node, depth-first, that accepts SetText.
     */
    private fun editable(node: SemanticsNode): SemanticsNode? =
        node.takeIf { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: node.children.firstNotNullOfOrNull { editable(it) }

    /** The node itself or the nearest ancestor that has the action. */
    private fun <T> withAction(node: SemanticsNode, key: androidx.compose.ui.semantics.SemanticsPropertyKey<T>): T {
        var current: SemanticsNode? = node
        while (current != null) {
            current.config.getOrNull(key)?.let { return it }
            current = current.parent
        }
        // Reaching the root without the key fails, naming the texts of the node the search started
        // from.
        error("no ${key.name} on ${texts(node)}")
    }

    /** The top window first: its views, then its Compose nodes; a Compose list scrolls to a row below. */
    private fun clickText(activity: Activity, text: String) {
        // Windows are searched from the top down, so a dialog's text wins over the same text
        // behind it.
        for (window in windows(activity).asReversed()) {
            findByText(window, text)?.let { view ->
                var v: View? = view
                // It climbs to the first clickable ancestor, but stops at a direct child of an
                // AdapterView, since list rows take their clicks through the list.
                while (v != null && !v.isClickable && v.parent !is android.widget.AdapterView<*>) v = v.parent as? View
                // A row of a list: the list hears that its item was clicked.
                (v?.parent as? android.widget.AdapterView<*>)?.let { list -> list.performItemClick(v, list.getPositionForView(v), 0); return }
                // When no clickable ancestor exists, the found view itself gets the click.
                return click(v ?: view)
            }
            // Of the nodes that show the text, the first that can be clicked (itself or an ancestor).
            val nodes = composeRoots(window).flatMap { allNodes(it.semanticsOwner.unmergedRootSemanticsNode) }.filter { text in texts(it) }
            // The unmerged tree is searched, so texts inside merged buttons are seen. A node that
            // is clickable itself or through an ancestor is preferred; otherwise the first match
            // goes to click, which then fails with an error.
            if (nodes.isNotEmpty()) return click(nodes.firstOrNull { clickable(it) != null } ?: nodes.first())
        }
        // Only when no window shows the text does it swipe the first vertical list up until a node
        // shows it, then try again. A retry may swipe again, and the search ends with an error
        // when no list moves.
        if (swipe(activity, "up") { nodes(activity).any { text in texts(it) } }) clickText(activity, text) else error("nothing shows '$text'")
    }

    /** A disabled control does nothing, as on a device. */
    private fun click(view: View) { if (view.isEnabled) view.performClick() else println("disabled: nothing happens") }

    private fun click(node: SemanticsNode) {
        val target = clickable(node) ?: error("no OnClick on ${texts(node)}")
        // A node marked Disabled, even one reached through an ancestor's OnClick, is not clicked.
        // Otherwise the OnClick action runs directly, with no touch events.
        if (SemanticsProperties.Disabled in target.config) println("disabled: nothing happens") else target.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The node itself or the nearest ancestor that can be clicked. */
    private fun clickable(node: SemanticsNode): SemanticsNode? = generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }

    /**
     * The first Compose list or pager that scrolls [direction] (`up`: a finger moves up, the list shows
     * rows below; `left`: the next page) moves on by its own size, until [until] holds or it ends.
     */
    private fun swipe(activity: Activity, direction: String, until: () -> Boolean = { true }): Boolean {
        val vertical = direction == "up" || direction == "down"
        // up and left move forward with sign 1, and anything else moves backward. An unknown word
        // is also not vertical, so it acts like right.
        val sign = if (direction == "up" || direction == "left") 1 else -1
        repeat(50) {
            // Picks the first node, in tree order, that offers ScrollBy and whose range on that
            // axis can still move that way. When none is left, it returns false.
            val (list, range) = nodes(activity).firstNotNullOfOrNull { node ->
                node.config.getOrNull(if (vertical) SemanticsProperties.VerticalScrollAxisRange else SemanticsProperties.HorizontalScrollAxisRange)
                    ?.takeIf { SemanticsActions.ScrollBy in node.config && if (sign > 0) it.value() < it.maxValue() else it.value() > 0f }?.let { node to it }
            } ?: return false
            // The list moves by its own size: a list 1000 px tall swiped up scrolls by 1000 px,
            // and swiped down by -1000 px.
            val size = sign * if (vertical) list.size.height.toFloat() else list.size.width.toFloat()
            val before = range.value()
            list.config[SemanticsActions.ScrollBy].action!!.invoke(if (vertical) 0f else size, if (vertical) size else 0f)
            // This gives the scroll, and any loading it starts, 500 ms of device time.
            wait(500)
            if (until()) return true
            // A list with no room on the screen does not move.
            if (range.value() == before) return false
        }
        // After 50 moves that each changed the position but never met the condition, the swipe
        // gives up.
        return false
    }

    /** The activity's windows, the top one last: its own, then its dialogs and pop-ups (windows of their own). */
    private fun windows(activity: Activity): List<View> = listOf(activity.window.decorView) +
        android.view.WindowManagerGlobal.getInstance().windowViews.filter { view ->
            view != activity.window.decorView && view.isShown &&
                generateSequence(view.context) { (it as? android.content.ContextWrapper)?.baseContext }.any { it === activity }
        }

    /** The Compose nodes of all the activity's windows. */
    private fun nodes(activity: Activity) = windows(activity).flatMap { composeRoots(it) }.flatMap { allNodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * A pre-order list, each node before its children.
     */
    private fun allNodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { allNodes(it) }

    private fun typeInto(activity: Activity, target: String, value: String) {
        val windows = windows(activity).asReversed()
        // target is first tried as an id, from the top window down.
        val view = windows.firstNotNullOfOrNull { findById(it, target) }
        (view as? EditText)?.let { it.setText(value); return }
        // A number picker (a dialog's): the number typed into it.
        (view as? android.widget.NumberPicker)?.let { it.value = value.toInt(); return }
        // A Compose view found by its id: its first text field.
        val node = view?.let { v -> composeRoots(v).firstNotNullOfOrNull { editable(it.semanticsOwner.unmergedRootSemanticsNode) } }
            ?: windows.flatMap { composeRoots(it) }.firstNotNullOfOrNull { findNode(it.semanticsOwner.unmergedRootSemanticsNode, target) }
            ?: error("no field '$target'")
        // When no Compose field sits under a found view, target is read as text shown by a node.
        // SetText then goes to that node or its nearest ancestor with the action, replacing the
        // field's whole value.
        withAction(node, SemanticsActions.SetText).action!!.invoke(AnnotatedString(value))
    }

    private fun report(activity: Activity, step: String) {
        // The frame that the PNG draws: Compose lays out first (a list composes its rows as it measures).
        windows(activity).flatMap { composeRoots(it) }.forEach { it.measureAndLayoutForTest() }
        println("== after $step: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        printView(activity.window.decorView, "  ")
        // Every window other than the activity's own is printed as a dialog, one step further in.
        windows(activity).drop(1).forEach { println("  -- Dialog"); printView(it, "    ") }
        // Firebase Analytics' collection is off in the manifest; the events logged since the last step.
        AnalyticsShadow.events.drop(eventsShown).takeIf { it.isNotEmpty() }?.let { events -> println("  -- Analytics events: " + events.joinToString {
            (name, params) -> name + params.keySet().sorted().joinToString(prefix = "(", postfix = ")") { "$it=${params.get(it)}" }
        }) }
        // The sizes are kept after printing, so the next report starts where this one ended.
        eventsShown = AnalyticsShadow.events.size
        watch.received.drop(watchShown).takeIf { it.isNotEmpty() }?.let { items -> println("  -- Watch received: " + items.joinToString {
            (path, map) -> path + map.keySet().sorted().joinToString(prefix = "(", postfix = ")") { "$it=${map.get<Any?>(it)}" }
        }) }
        watchShown = watch.received.size
        // Unlike events and watch items, all posted notifications are printed at every step.
        shadowOf(activity.getSystemService(android.app.NotificationManager::class.java)).allNotifications.takeIf { it.isNotEmpty() }?.let { posted ->
            println("  -- Notifications: " + posted.joinToString { "${shadowOf(it).contentTitle}: ${shadowOf(it).contentText}" })
        }
        // The push token that the backend holds for the signed-in user and the topics subscribed (the Firebase Messaging stand-in).
        com.google.firebase.auth.FirebaseAuth.getInstance().currentUser?.let { server.pushRegistrations(it.uid) }?.takeIf { it.isNotEmpty() }?.let { tokens ->
            println("  -- Push: the backend holds ${tokens.values}; topics subscribed: ${com.google.firebase.messaging.FirebaseMessaging.getInstance().topics}")
        }
        // Exercise sessions print their title; other records print their class name.
        healthConnect?.let { hc -> println("  -- Health Connect records: " + hc.records.joinToString {
            (it as? android.health.connect.internal.datatypes.ExerciseSessionRecordInternal)?.title ?: it.javaClass.simpleName
        }) }
        // Each Compose root gets its own heading, and roots inside dialogs are included.
        for (root in windows(activity).flatMap { composeRoots(it) }) {
            println("  -- Compose semantics")
            printNode(root.semanticsOwner.unmergedRootSemanticsNode, "    ")
        }
        // A screenshot is taken only in native graphics mode and only when the decor view has a
        // size; each saved PNG takes the next number.
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val view = activity.window.decorView
            if (view.width > 0 && view.height > 0) {
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(android.graphics.Canvas(bitmap))
                val file = File(out, "step-${shot++}.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  (saved ${file.path})")
            }
        }
    }

    private fun printView(view: View, indent: String) {
        // GONE views and everything under them are left out, while INVISIBLE ones are printed and
        // marked.
        if (view.visibility == View.GONE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = idName(view)?.let { " #$it" } ?: ""
        // disabled is shown only for views that are clickable.
        println("$indent${view.javaClass.simpleName}$id$text${if (view.visibility == View.INVISIBLE) " (invisible)" else ""}${if (view.isClickable && !view.isEnabled) " (disabled)" else ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val parts = texts(node).map { "\"$it\"" } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.Role)?.toString(),
                "clickable".takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null },
                "disabled".takeIf { SemanticsProperties.Disabled in node.config },
                node.config.getOrNull(SemanticsProperties.TestTag)?.let { "tag=$it" })
        // A node with nothing to show prints no line and does not indent its children, so the
        // printed tree skips the empty levels.
        if (parts.isNotEmpty()) println("$indent${parts.joinToString(" ")}")
        for (child in node.children) printNode(child, if (parts.isNotEmpty()) "$indent  " else indent)
    }
}

/**
 * Endless animations (loaders) wait instead of asking for frames without end, as under Compose's
 * own test rule; otherwise Robolectric's looper never idles on a screen that shows one.
 */
@OptIn(androidx.compose.ui.InternalComposeUiApi::class)
fun pauseEndlessAnimations() = androidx.compose.ui.platform.WindowRecomposerPolicy.setFactory { view ->
    view.createLifecycleAwareWindowRecomposer(object : androidx.compose.ui.platform.InfiniteAnimationPolicy {
        // Each infinite animation suspends until its coroutine is cancelled, so it asks for no
        // frames and the looper can go idle.
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = kotlinx.coroutines.awaitCancellation()
    })
}
