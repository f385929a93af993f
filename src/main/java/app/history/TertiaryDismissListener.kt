/*
 * Defines a dismiss callback with no arguments; calling it has no effect.
 */
package app.history

internal object TertiaryDismissListener : () -> Unit {

    override fun invoke() {}
}
