/*
 * Fills sign-up's first form with an unused e-mail and a password, clicks continue and checks the
 * next activity started. It must be MainActivity carrying a ReplaceHistory instruction under
 * target_navigation. The instruction is matched through its toString, so the test needs that text
 * to include SignupRequest( and the e-mail field.
 */
package login

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import navigation.instructions.ReplaceHistory
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.SignupActivity
import start.PlayServicesShadow
import start.nextStarted

/** Sign-up's first form: a free e-mail and a password go on to the profile in sign-up mode. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class SignupActivityTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `a free e-mail opens the profile in sign-up mode with that e-mail`() {
        val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(app)
        // Signed out first, so the form runs with no current user.
        FirebaseAuth.getInstance().signOut()
        val signup = Robolectric.buildActivity(SignupActivity::class.java).setup().get()
        fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)
        // Both fields are found by id name; findViewById returns the first matching view in the
        // tree.
        signup.findViewById<EditText>(id("inputText"))!!.setText("trinity@example.com")
        signup.findViewById<EditText>(id("input"))!!.setText("secret123")
        signup.findViewById<android.view.View>(id("continueButton"))!!.performClick()

        val next = nextStarted(signup)
        assertEquals("si.garratia.impactwrap.oneplatform.ui.main.MainActivity", next.component!!.className)
        // The instruction replaces the history with the sign-up request carrying the form's e-mail.
        val instruction = next.getParcelableExtra<ReplaceHistory>("target_navigation").toString()
        // The instruction's text is the failure message, so a mismatch shows what was actually
        // sent.
        assertTrue(instruction, instruction.contains("SignupRequest(") && instruction.contains("email=trinity@example.com"))
    }
}
