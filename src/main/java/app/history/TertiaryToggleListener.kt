/*
 * Takes a Boolean and ignores it; a toggle in the previews leaves all state unchanged.
 */
package app.history

internal object TertiaryToggleListener : (Boolean) -> Unit {

    override fun invoke(p1: Boolean) {}
}
