/*
 * Checks how NavigatorImpl turns navigation instructions into a simple-stack history. Each test
 * sets up a Backstack with a starting key and gives the navigator a lambda that returns the
 * NavigationContext to consult. That context's handler decides what happens when a target screen's
 * conditions fail.
 */
package app.navigation

import com.zhuinden.simplestack.Backstack
import conditions.NavigationCondition
import handlers.ConditionalNavigationHandler
import kotlinx.parcelize.Parcelize
import navigation.AllowAllContext
import navigation.NavigationContext
import navigation.TestKey
import navigation.instructions.OpenScreen
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import screens.Screen

class NavigatorImplTest {

    /**
     * setup gives the backstack its initial history, with the keys in the order given and the
     * first one at the bottom.
     */
    private fun backstackOf(vararg keys: Screen) = Backstack().apply { setup(keys.toList()) }

    @Test
    fun navigateSetsTheResolvedHistory() {
        val backstack = backstackOf(TestKey("home"))
        val navigator = NavigatorImpl(backstack) { AllowAllContext }

        navigator.navigateToScreen(TestKey("details"))
        assertEquals(listOf(TestKey("home"), TestKey("details")), backstack.getHistory<Screen>())

        navigator.navigateBack()
        assertEquals(listOf(TestKey("home")), backstack.getHistory<Screen>())

        // Back on the last screen leaves it in place.
        navigator.navigateBack()
        assertEquals(listOf(TestKey("home")), backstack.getHistory<Screen>())
    }

    /**
     * A stateless object compares equal only to itself, which is what the handler's equality check
     * relies on.
     */
    @Parcelize
    object LoggedIn : NavigationCondition, android.os.Parcelable

    @Parcelize
    data class AccountKey(val id: String) : Screen {
        /**
         * Every AccountKey carries LoggedIn, so opening one goes through the context's handler
         * before the screen is added.
         */
        override fun conditions(): List<NavigationCondition> = listOf(LoggedIn)
    }

    @Test
    fun aConditionThatFailsOpensTheHandlersInstructionInstead() {
        val backstack = backstackOf(TestKey("home"))
        val loginFirst = object : NavigationContext {
            // The handler maps a failed LoggedIn to opening the login key and returns null for any
            // other condition.
            override val handler = ConditionalNavigationHandler { condition, _ ->
                if (condition == LoggedIn) OpenScreen(TestKey("login")) else null
            }
        }
        val navigator = NavigatorImpl(backstack) { loginFirst }

        navigator.navigateToScreen(AccountKey("me"))

        // The account key never reaches the history, because the login key the handler returned is
        // pushed in its place.
        assertEquals(listOf(TestKey("home"), TestKey("login")), backstack.getHistory<Screen>())
    }
}
