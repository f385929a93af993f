package navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.compose.setContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.zhuinden.simplestack.Backstack
import kotlinx.parcelize.Parcelize
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreen
import navigation.simplestack.rememberBackStack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import screens.Screen

@RunWith(RobolectricTestRunner::class)
class FragmentFactoryBaseTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Parcelize
    data class OtherKey(val name: String) : Screen

    class NameFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            TextView(inflater.context).apply { text = requireArguments().getString("name") }
    }

    class NameFragmentFactory(listener: ScopeExitListener) : FragmentFactoryBase(listener) {
        override fun createFragment(screen: Screen, fragmentManager: FragmentManager): Fragment =
            NameFragment().apply { arguments = Bundle().apply { putString("name", (screen as TestKey).name) } }
    }

    class OtherScreen : navigation.screens.Screen<OtherKey>() {
        @Composable
        override fun Content(key: OtherKey) {
            Text(key.name)
        }
    }

    private val factory = ScreenScope.Factory { backstack, _ ->
        TestScreenScope(
            mapOf(
                TestKey::class.java to ScopeConfig(listOf(ScopeExitListener::class.java), emptyList()) { scope, stack ->
                    NameFragmentFactory(stack.lookupFromScope(scope, ScopeExitListener::class.java.name))
                },
                OtherKey::class.java to ScopeConfig(emptyList(), emptyList()) { _, _ -> OtherScreen() },
            ),
            backstack,
        )
    }

    @Test
    fun theFragmentIsShownWhileOnTopAndRemovedWhenItsKeyLeaves() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        lateinit var backstack: Backstack
        activity.setContent {
            backstack = rememberBackStack(factory, { _, screen -> screen() }) { listOf(OtherKey("home")) }
        }
        val navigator = compose.runOnIdle { ScreenScope.getScope(backstack).services }
        val tag = TestKey("profile").getScopeTag()

        compose.runOnIdle { navigator.navigateToScreen(TestKey("profile")) }
        compose.waitForIdle()
        val fragment = activity.supportFragmentManager.findFragmentByTag(tag)!!
        assertEquals("profile", (fragment.view as TextView).text)

        // Covered by another screen, the fragment stays but loses its view.
        compose.runOnIdle { navigator.navigateToScreen(OtherKey("next")) }
        compose.waitForIdle()
        assertTrue(fragment.isDetached)

        compose.runOnIdle { navigator.navigateBack() }
        compose.waitForIdle()
        assertTrue(fragment.isAdded && !fragment.isDetached)

        compose.runOnIdle { navigator.navigateBack() }
        compose.waitForIdle()
        activity.supportFragmentManager.executePendingTransactions()
        assertNull(activity.supportFragmentManager.findFragmentByTag(tag))
    }
}
