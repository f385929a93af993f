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
 * `type:<id name or Compose text>=<value>`, `wait:<ms>`, separated by `;`) and prints the view tree and the
 * Compose semantics tree after each step, saving a PNG where native graphics exist.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        val arch = System.getProperty("os.arch")
        if (arch == "amd64" || arch == "x86_64") System.setProperty("robolectric.graphicsMode", "NATIVE")
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class StartRun {
    private val out = File(System.getProperty("start.out") ?: "target/start").apply { mkdirs() }
    private var shot = 0

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${app.javaClass.name}")
        PlayServicesShadow.install(app)
        // The app's REST services answer from the local replacement server (README: stubs/backend).
        // On a free port, so that several runs may go at once.
        backend.BackendServer.start(0).also { System.setProperty(service.BackendSettings.PROPERTY, it.url) }
        val name = System.getProperty("start.activity").orEmpty().ifBlank {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        }
        @Suppress("UNCHECKED_CAST")
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, name)
        var activity = follow(Robolectric.buildActivity(Class.forName(name) as Class<Activity>, launcher).setup().get())
        report(activity, "start")
        for (step in System.getProperty("start.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (kind, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (kind) {
                "click" -> findById(activity.window.decorView, arg)!!.performClick()
                "text" -> clickText(activity, arg)
                "type" -> typeInto(activity, arg.substringBefore('='), arg.substringAfter('='))
                // Lets background work (the backend, the stand-ins) answer: idles the main looper for <ms>.
                "wait" -> repeat(arg.toInt() / 50) { idle(); Thread.sleep(50) }
                else -> error("unknown step $step")
            }
            idle()
            activity = follow(activity)
            report(activity, step)
        }
    }

    /**
     * Runs the main looper's due tasks; a screen that animates without end (a loader) keeps
     * posting frames, so at most 5000 tasks run before the runner goes on.
     */
    private fun idle() {
        val looper = shadowOf(Looper.getMainLooper())
        var tasks = 0
        while (!looper.isIdle && tasks++ < 5000) looper.runOneTask()
    }

    /** Goes on to the activities that the current one starts. */
    private fun follow(first: Activity): Activity {
        var activity = first
        idle()
        repeat(10) {
            val next = shadowOf(activity).nextStartedActivity ?: return activity
            val cls = next.component?.className ?: return activity
            println("started: $cls${if (activity.isFinishing) " (${activity.javaClass.simpleName} finished)" else ""}")
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, next).setup().get()
            idle()
        }
        return activity
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** `parent/child` finds the child inside the parent, for ids that a screen repeats. */
    private fun findById(view: View, id: String): View? {
        if ('/' in id) return findById(view, id.substringBefore('/'))?.let { findById(it, id.substringAfter('/')) }
        if (idName(view) == id) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findById(view.getChildAt(i), id)?.let { return it }
        return null
    }

    private fun findByText(view: View, text: String): View? {
        if (view is TextView && view.isShown && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findByText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun composeRoots(view: View): List<ViewRootForTest> =
        listOfNotNull(view as? ViewRootForTest) +
            if (view is ViewGroup) (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) } else emptyList()

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun findNode(node: SemanticsNode, text: String): SemanticsNode? {
        if (text in texts(node)) return node
        for (child in node.children) findNode(child, text)?.let { return it }
        return null
    }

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
        error("no ${key.name} on ${texts(node)}")
    }

    private fun clickText(activity: Activity, text: String) {
        findByText(activity.window.decorView, text)?.let { view ->
            var v: View? = view
            while (v != null && !v.isClickable) v = v.parent as? View
            (v ?: view).performClick()
            return
        }
        val node = composeRoots(activity.window.decorView).firstNotNullOfOrNull { findNode(it.semanticsOwner.unmergedRootSemanticsNode, text) }
            ?: error("nothing shows '$text'")
        withAction(node, SemanticsActions.OnClick).action!!.invoke()
    }

    private fun typeInto(activity: Activity, target: String, value: String) {
        val view = findById(activity.window.decorView, target)
        (view as? EditText)?.let { it.setText(value); return }
        // A Compose view found by its id: its first text field.
        val node = view?.let { v -> composeRoots(v).firstNotNullOfOrNull { editable(it.semanticsOwner.unmergedRootSemanticsNode) } }
            ?: composeRoots(activity.window.decorView).firstNotNullOfOrNull { findNode(it.semanticsOwner.unmergedRootSemanticsNode, target) }
            ?: error("no field '$target'")
        withAction(node, SemanticsActions.SetText).action!!.invoke(AnnotatedString(value))
    }

    private fun report(activity: Activity, step: String) {
        println("== after $step: ${activity.javaClass.name}${if (activity.isFinishing) " (finishing)" else ""}")
        printView(activity.window.decorView, "  ")
        for (root in composeRoots(activity.window.decorView)) {
            println("  -- Compose semantics")
            printNode(root.semanticsOwner.unmergedRootSemanticsNode, "    ")
        }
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
        if (view.visibility == View.GONE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val id = idName(view)?.let { " #$it" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text${if (view.visibility == View.INVISIBLE) " (invisible)" else ""}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), "$indent  ")
    }

    private fun printNode(node: SemanticsNode, indent: String) {
        val parts = texts(node).map { "\"$it\"" } +
            listOfNotNull(node.config.getOrNull(SemanticsProperties.Role)?.toString(),
                "clickable".takeIf { node.config.getOrNull(SemanticsActions.OnClick) != null },
                node.config.getOrNull(SemanticsProperties.TestTag)?.let { "tag=$it" })
        if (parts.isNotEmpty()) println("$indent${parts.joinToString(" ")}")
        for (child in node.children) printNode(child, if (parts.isNotEmpty()) "$indent  " else indent)
    }
}
