/*
 * Presents an error by opening the login landing screen, which clears the current task by default.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import android.content.Context
import app.errordialog.ErrorPresenter

class LoginErrorPresenter : ErrorPresenter {
    override fun showError(context: Context) {
        context.startActivity(
            LoginLandingActivity.createIntent(context))
    }
}
