/*
 * Defines a callback with no arguments that ignores clicks; the history previews pass it in.
 */
package app.history

internal object TertiaryClickListener : () -> Unit {

    override fun invoke() {}
}
