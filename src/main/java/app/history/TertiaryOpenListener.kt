/*
 * Defines an open callback with an empty body; the history previews pass it in.
 */
package app.history

internal object TertiaryOpenListener : () -> Unit {

    override fun invoke() {}
}
