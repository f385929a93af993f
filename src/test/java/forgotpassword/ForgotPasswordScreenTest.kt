/*
 * Walks the forgot-password flow across both kinds of UI. An account is created in the test
 * Firebase Auth and signed out. The e-mail is typed into the view-based login form, and the
 * activity the link starts is built from its intent. The Compose button labelled Send link is then
 * invoked through semantics, and the test checks the Auth outbox and the activity's result.
 */
package forgotpassword

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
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
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity
import start.PlayServicesShadow
import start.composeRoots
import start.findText
import start.nextStarted

/** The login form's forgot-password link opens the reset screen, which mails the reset link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class ForgotPasswordScreenTest {
    /**
     * A new fixture is made for each test instance and closed after each test.
     */
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `send link mails a password reset to the typed account`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(context)
        val auth = FirebaseAuth.getInstance()
        // .result is read at once, and an unfinished Task throws on that read, so this needs the
        // task already complete.
        auth.createUserWithEmailAndPassword("oracle@example.com", "secret123").result
        auth.signOut()

        val login = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        fun id(name: String) = context.resources.getIdentifier(name, "id", context.packageName)
        login.findViewById<EditText>(id("inputText"))!!.setText("oracle@example.com")
        login.findViewById<View>(id("forgotPasswordInfo"))!!.performClick()
        val intent = nextStarted(login)
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Searches the unmerged tree of the window's single Compose root for the node with that
        // text; single() fails if there are no roots or several.
        var send: SemanticsNode? = findText(composeRoots(main.window.decorView).single().semanticsOwner.unmergedRootSemanticsNode, "Send link")
        // The text node may carry no click action itself, so the loop climbs to the nearest
        // ancestor that has one. If none does, the node becomes null and the !! throws.
        while (send!!.config.getOrNull(SemanticsActions.OnClick) == null) send = send.parent
        send.config[SemanticsActions.OnClick].action!!.invoke()
        // Forty rounds of idling, each followed by a 50 ms real sleep, give work off the main
        // thread about two seconds to finish and post back.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

        // last takes the newest mail to that address and ignores any earlier entries in the
        // outbox.
        assertEquals(FirebaseAuth.PASSWORD_RESET, auth.outbox.last { it.email == "oracle@example.com" }.kind)
        assertEquals(Activity.RESULT_OK, shadowOf(main).resultCode)
    }
}
