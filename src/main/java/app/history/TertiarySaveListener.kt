/*
 * Defines a save callback with no arguments; calling it stores nothing.
 */
package app.history

internal object TertiarySaveListener : () -> Unit {

    override fun invoke() {}
}
