/*
 * Interface whose only abstract method is show; showWarning defaults to calling it.
 */
package app.notify

/** Shows one warning to the user (a notification). */
interface Notifier {
    fun show()

    fun showWarning() = show()
}
