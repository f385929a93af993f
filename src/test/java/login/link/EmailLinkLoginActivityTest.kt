/*
 * Drives e-mail-link sign-in end to end under Robolectric. The login form is filled in and
 * submitted, and the link the auth instance records as sent is opened through the deep-link
 * activity. Each screen's next started intent is then checked and launched in turn, running from
 * login to e-mail sent, and from the deep link to link login to the main screen. The test ends by
 * checking that the signed-in user's e-mail is the one that was typed.
 */
package login.link

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.auth.FirebaseAuth
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity
import start.PlayServicesShadow
import start.nextStarted

/**
 * Sign-in by e-mail link: the login form sends the link for a link account (e-mail sent screen),
 * the link from the mail opens through the deep-link screen and signs the user in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class EmailLinkLoginActivityTest {
    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    /**
     * Launches whatever activity an intent names by its class name, passing the intent so the
     * activity sees its data; the cast is unchecked because Class.forName returns Class<*>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()

    @Test
    fun `the mailed link signs the user in and opens the home tab`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(context)
        val auth = FirebaseAuth.getInstance()
        // Signing out first means the login screen starts with no current user, so the final
        // currentUser check can only pass by way of the link.
        auth.signOut()
        fixture.server.registerAccount("link-user", "tank@example.com", "emailLink")

        val login = Robolectric.buildActivity(EmailLoginActivity::class.java).setup().get()
        // getIdentifier returns 0 for an unknown name, so findViewById then gives null and the !!
        // fails at once if a layout ID is renamed.
        login.findViewById<EditText>(context.resources.getIdentifier("inputText", "id", context.packageName))!!.setText("tank@example.com")
        login.findViewById<android.view.View>(context.resources.getIdentifier("loginButton", "id", context.packageName))!!.performClick()
        val sent = nextStarted(login)
        assertEquals("si.garratia.impactwrap.oneplatform.ui.login.EmailSentActivity", sent.component!!.className)

        // The link comes from the last mail sent to the typed address, so earlier mails, to this
        // address or to others, are ignored.
        val link = auth.outbox.last { it.email == "tank@example.com" }.link
        val deepLink = open(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).setClassName(context,
            "si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity"))
        val linkLogin = nextStarted(deepLink)
        assertEquals("si.garratia.impactwrap.oneplatform.ui.login.link.EmailLinkLoginActivity", linkLogin.component!!.className)
        val home = nextStarted(open(linkLogin))
        assertEquals("si.garratia.impactwrap.oneplatform.ui.main.MainActivity", home.component!!.className)
        assertEquals("tank@example.com", auth.currentUser!!.email)
    }
}
