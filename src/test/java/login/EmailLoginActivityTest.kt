/*
 * Drives the view-based e-mail login through both of its steps against the backend fixture and the
 * test Firebase. An account is created in Auth, registered with the fixture server under its uid,
 * and signed out. The test types the e-mail, clicks login, and waits for the password field. It
 * then types a wrong password and clicks again, and expects the login-failed dialog, no current
 * user and no started activity.
 */
package login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity
import start.PlayServicesShadow

/** E-mail sign-in: the look-up finds a password account; a wrong password shows the login error. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class EmailLoginActivityTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    /** Runs the main looper until [done] holds. */
    private fun until(done: () -> Boolean) {
        // Up to 100 rounds, each idling the looper and then sleeping 50 ms, so the wait lasts
        // about five seconds of real time. error throws IllegalStateException if done never holds.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    @Test
    fun `after the look-up a wrong password shows the login error and signs no one in`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(context)
        val auth = FirebaseAuth.getInstance()
        val user = auth.createUserWithEmailAndPassword("morpheus@example.com", "secret123").result.user!!
        // The server also learns the account under the Auth uid, so the look-up has an account to
        // find.
        fixture.server.registerAccount(user.uid, "morpheus@example.com")
        auth.signOut()

        val login: Activity = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        // Finds a view by its id name under parent. The e-mail and password fields are nested
        // views, so the inner input is searched inside each one.
        fun <T : View> view(parent: View, name: String): T = parent.findViewById(context.resources.getIdentifier(name, "id", context.packageName))!!
        val root = login.window.decorView
        view<EditText>(view(root, "email"), "inputText").setText("morpheus@example.com")
        val button = view<View>(root, "loginButton")
        // The same button runs the look-up first and, once the password field shows, the sign-in.
        button.performClick()
        until { view<View>(root, "password").visibility == View.VISIBLE }

        view<EditText>(view(root, "password"), "input").setText("wrong-one")
        button.performClick()
        // The code's error for a wrong password: the mapped "login failed" dialog.
        until { ShadowDialog.getLatestDialog()?.isShowing == true }
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertEquals(context.getString(app.res.StringIds.l), message)
        assertEquals(null, auth.currentUser)
        // nextStartedActivity is null when nothing was started, so no screen followed the failed
        // login.
        assertEquals(null, shadowOf(login).nextStartedActivity)
    }
}
