/*
 * Builds AppCompat alert dialogs with one or two buttons, shows them at once and returns the shown
 * dialog so callers can dismiss it later. Button clicks go through private helpers that ignore the
 * dialog and the button index and only invoke the optional callback. A cancel listener is attached
 * only when a callback for it is supplied.
 */
package app.ui.android

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import app.res.StringIds

fun showTwoButtonDialog(context: Context,
                        title: String,
                        message: String,
                        positiveBtn: String,
                        negativeBtn: String?,
                        onNegative : (() -> Unit)?,
                        onPositive: (() -> Unit)?
): AlertDialog {
    val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveBtn) { dialog, which ->
                onTwoButtonPositive(onPositive, dialog, which)
            }
            .setNegativeButton(negativeBtn) { dialog, which ->
                onTwoButtonNegative(onNegative, dialog, which)
            }

    // Cancelling by back press or by tapping outside also runs onNegative, so one callback covers
    // both the button and a cancel; if onNegative is null, cancelling runs nothing.
    onNegative?.run {
        builder.setOnCancelListener { dialog -> onTwoButtonCancel(this, dialog) }
    }

   return builder.create().also {
        it.show()
    }
}

fun showOneButtonDialog(context: Context,
                        title: String,
                        message: String,
                        onCancel: (() -> Unit)? = null,
                        onPositive: (() -> Unit)? = null
) : AlertDialog {
    val builder = AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(StringIds.ok) { dialog, which ->
               onOneButtonPositive(onPositive, dialog, which)
            }

    onCancel?.run {
        builder.setOnCancelListener { dialog -> onOneButtonCancel(this, dialog) }
    }

    return builder.create().also {
        it.show()
    }
}

private fun onOneButtonPositive(onPositive: (() -> Unit)?, dialog: DialogInterface, which: Int) {
    onPositive?.invoke()
}

private fun onOneButtonCancel(onCancel: () -> Unit, dialog: DialogInterface) {
    onCancel()
}

private fun onTwoButtonPositive(onPositive: (() -> Unit)?, dialog: DialogInterface, which: Int) {
    onPositive?.invoke()
}

private fun onTwoButtonNegative(onNegative: (() -> Unit)?, dialog: DialogInterface, which: Int) {
    onNegative?.invoke()
}

private fun onTwoButtonCancel(onNegative: () -> Unit, dialog: DialogInterface) {
    onNegative()
}
