/*
 * Checks where each link on the login landing leads. opened() clicks the view with the given id
 * name, idles the main looper so the click's work runs, and returns the class name of the activity
 * the landing started next. The three links must open e-mail login, sign-up and the web view, in
 * that order.
 */
package login

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity
import start.PlayServicesShadow

/** The login landing's links: e-mail login, sign-up and the terms of service. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class LoginLandingActivityTest {
    @Test
    fun `login, sign up and terms open their screens`() {
        val context = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(context)
        val landing = Robolectric.buildActivity(LoginLandingActivity::class.java, LoginLandingActivity.createIntent(context)).setup().get()
        fun opened(link: String): String {
            landing.findViewById<View>(context.resources.getIdentifier(link, "id", context.packageName))!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity removes the intent it returns, so each call sees only the
            // activity started by its own click.
            return shadowOf(landing).nextStartedActivity.component!!.className
        }
        assertEquals("si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity", opened("videoTitleId"))
        assertEquals("si.garratia.impactwrap.oneplatform.ui.login.SignupActivity", opened("textView1Id"))
        assertEquals("si.garratia.impactwrap.oneplatform.ui.main.web.WebViewActivity", opened("textView2Id"))
    }
}
