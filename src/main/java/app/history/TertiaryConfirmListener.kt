/*
 * Defines a callback with no arguments whose body is empty; the previews pass it as the confirm
 * callback.
 */
package app.history

internal object TertiaryConfirmListener : () -> Unit {

    override fun invoke() {}
}
