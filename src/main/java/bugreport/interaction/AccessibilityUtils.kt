package bugreport.interaction

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File

/**
 * Find the text of the [TextView] in the same parent that labels the view with the given id
 *
 * @receiver the [View] whose siblings are searched
 * @param viewId the id of the view the label is for
 * @param depth how many further parents are searched when no label is found
 * @return the [CharSequence] of the label, or null if none was found
 */
internal fun View.findLabelText(viewId: Int, depth: Int = 1): CharSequence? {
    val viewParent = parent
    if (viewParent is ViewGroup) {
        for (i in 0..<viewParent.childCount) {
            val child = viewParent.getChildAt(i)
            // Skips this view itself, and returns null without searching further when the matching
            // label is not a TextView.
            if (child != this && child.labelFor == viewId) {
                return (child as? TextView)?.text
            }
        }
        // With the default depth of 1 the search covers this view's siblings, then the parent's
        // siblings, then stops.
        if (depth > 0) {
            return viewParent.findLabelText(viewId, depth - 1)
        }
    }
    return null
}

fun InteractionRecorder.UserInteraction.withFile(file: File): InteractionRecorder.UserInteraction {
    return replaceFile(file)
}

/**
 * As an expression without else, this when must cover every UserInteraction subtype; each branch
 * keeps its own fields and replaces only the screenshot.
 */
private fun InteractionRecorder.UserInteraction.replaceFile(
    newFile: File
): InteractionRecorder.UserInteraction = when (this) {
    is InteractionRecorder.KeyPressInteraction -> copy(screenshot = newFile)
    is InteractionRecorder.ClickInteraction -> copy(screenshot = newFile)
    is InteractionRecorder.ScreenStartInteraction -> copy(screenshot = newFile)
    is InteractionRecorder.ScreenStopInteraction -> copy(screenshot = newFile)
    is InteractionRecorder.ScrollInteraction -> copy(screenshot = newFile)
    is InteractionRecorder.TextChangeInteraction -> copy(screenshot = newFile)
}
