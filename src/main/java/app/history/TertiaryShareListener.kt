/*
 * Defines a share callback with no arguments; calling it shares nothing.
 */
package app.history

internal object TertiaryShareListener : () -> Unit {

    override fun invoke() {}
}
