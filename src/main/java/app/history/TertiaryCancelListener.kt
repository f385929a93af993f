/*
 * Defines a callback with no arguments that does nothing; the history previews pass it in.
 */
package app.history

internal object TertiaryCancelListener : () -> Unit {

    override fun invoke() {}
}
