package app.weltatec

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeltatecNavigatorTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun launchOpensTheComponentBrowserOnTheAppsPreviews() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        WeltatecNavigator().launch(host)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ShowkaseBrowserActivity::class.java.name, intent.component?.className)
        ActivityScenario.launch<ShowkaseBrowserActivity>(intent).use {
            // The browser found the app's root module: it lists its group, not the "no elements"
            // notice.
            compose.onNodeWithText("Default Group", substring = true).assertExists()
            assertEquals(0, compose.onAllNodesWithText("There were no elements", substring = true).fetchSemanticsNodes().size)
        }
    }
}
