/*
 * Defines a retry callback with no arguments; calling it starts no work.
 */
package app.history

internal object TertiaryRetryListener : () -> Unit {

    override fun invoke() {}
}
