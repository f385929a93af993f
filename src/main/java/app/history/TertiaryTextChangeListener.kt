/*
 * Takes a String and discards it, so text changes in the previews have no effect.
 */
package app.history

internal object TertiaryTextChangeListener : (String) -> Unit {

    override fun invoke(p1: String) {}
}
