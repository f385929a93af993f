package navigation.simplestack

import androidx.activity.ComponentActivity
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.zhuinden.simplestack.Backstack
import navigation.ScopeConfig
import navigation.ScreenScope
import navigation.TestKey
import navigation.TestScreenScope
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreen
import navigation.screens.Screen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RememberBackStackTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    class NameScreen : Screen<TestKey>() {
        @Composable
        override fun Content(key: TestKey) {
            Text("screen ${key.name}")
        }
    }

    @Test
    fun showsTheTopKeysScreenAndFollowsItsNavigator() {
        lateinit var backstack: Backstack
        val wrapped = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            backstack = rememberBackStack(factory, { key, screen ->
                wrapped += (key as TestKey).name
                screen()
            }) { listOf(TestKey("home")) }
        }
        compose.onNodeWithText("screen home").assertExists()

        val navigator = ScreenScope.getScope(backstack).services
        compose.runOnIdle { navigator.navigateToScreen(TestKey("details")) }
        compose.onNodeWithText("screen details").assertExists()
        compose.onNodeWithText("screen home").assertDoesNotExist()

        compose.runOnIdle { navigator.navigateBack() }
        compose.onNodeWithText("screen home").assertExists()
        assertEquals(listOf("home", "details"), wrapped.distinct())
    }

    class HostActivity : ComponentActivity() {
        lateinit var backstack: Backstack

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContent {
                backstack = rememberBackStack(factory, { _, screen -> screen() }) { listOf(TestKey("home")) }
            }
        }
    }

    @Test
    fun theHistoryIsRestoredAfterRecreation() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        compose.runOnIdle { ScreenScope.getScope(controller.get().backstack).services.navigateToScreen(TestKey("details")) }
        compose.waitForIdle()

        controller.recreate()
        compose.waitForIdle()

        assertEquals(listOf(TestKey("home"), TestKey("details")), controller.get().backstack.getHistory<TestKey>())
        compose.onNodeWithText("screen details").assertExists()
    }

    companion object {
        private val factory = ScreenScope.Factory { backstack, _ ->
            TestScreenScope(mapOf(TestKey::class.java to ScopeConfig(emptyList(), emptyList()) { _, _ -> NameScreen() }), backstack)
        }
    }
}
