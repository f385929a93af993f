/*
 * Defines a delete callback with an empty body; the preview content calls receive it.
 */
package app.history

internal object TertiaryDeleteListener : () -> Unit {

    override fun invoke() {}
}
