/*
 * Describes a screen scope: the scoped service classes it requires, nested ScopeConfig entries,
 * and a factory that builds ScreenContent from a scope tag and a Backstack.
 */
package navigation

import com.zhuinden.simplestack.Backstack
import navigation.screens.ScreenContent

class ScopeConfig(
    val requiredScopedServices: Collection<Class<*>>,
    val composedScreenFactories: Collection<ScopeConfig>,
    private val factory: (String, Backstack) -> ScreenContent
) {

    fun invokeFactory(scope: String, backstack: Backstack): ScreenContent {
        return factory.invoke(scope, backstack)
    }
}
