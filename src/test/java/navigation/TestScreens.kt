/*
 * Provides the parts navigation tests build a scope from: a parcelable key, a context whose
 * handler returns null for every request, and a scope that routes by the given configs and
 * navigates over the given back stack.
 */
package navigation

import app.navigation.Navigator
import app.navigation.NavigatorImpl
import com.zhuinden.simplestack.Backstack
import handlers.ConditionalNavigationHandler
import kotlinx.parcelize.Parcelize
import screens.Screen

/** A plain key for navigation tests. */
@Parcelize
data class TestKey(val name: String) : Screen

/** A navigation context whose conditions always hold. */
object AllowAllContext : NavigationContext {
    override val handler = ConditionalNavigationHandler { _, _ -> null }
}

/** A back stack scope built from a fixed set of screen registrations and service providers. */
class TestScreenScope(
    configs: Map<Class<*>, ScopeConfig>,
    backstack: Backstack,
    override val extras: Map<*, *> = emptyMap<Any, Any>(),
) : ScreenScope {
    override val router = Router(configs)
    /**
     * Every lookup of the navigation context yields AllowAllContext.
     */
    override val services: Navigator = NavigatorImpl(backstack) { AllowAllContext }
}
