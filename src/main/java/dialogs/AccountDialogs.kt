/*
 * Two Context extensions open the shared two-button dialog with account strings. They differ only
 * in their title, message and confirm label resources, share the common cancel label, and pass
 * onConfirm in the last argument slot. Each one resolves its strings through getString on the
 * receiving Context, so the text follows that Context's resources and locale.
 */
package dialogs

import android.content.Context
import app.R
import app.ui.android.showTwoButtonDialog

/** Asks whether to delete the account for good; [onConfirm] runs only on the delete button. */
fun Context.showDeleteAccountConfirmation(onConfirm: () -> Unit) {
    showTwoButtonDialog(
        this,
        getString(R.string.profile_delete_account_title),
        getString(R.string.profile_delete_account_message),
        getString(R.string.profile_delete_account_confirm),
        getString(R.string.common_global_cancel),
        null,
        onConfirm
    )
}

/** Asks whether to log out; [onConfirm] runs only on the log-out button. */
fun Context.showLogoutConfirmation(onConfirm: () -> Unit) {
    showTwoButtonDialog(
        this,
        getString(R.string.profile_logout_title),
        getString(R.string.profile_logout_message),
        getString(R.string.profile_logout_confirm),
        getString(R.string.common_global_cancel),
        null,
        onConfirm
    )
}
