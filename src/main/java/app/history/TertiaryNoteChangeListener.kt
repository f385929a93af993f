/*
 * Takes a String and ignores it, so note edits in the previews change nothing.
 */
package app.history

internal object TertiaryNoteChangeListener : (String) -> Unit {

    override fun invoke(p1: String) {}
}
