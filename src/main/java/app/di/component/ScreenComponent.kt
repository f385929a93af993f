/*
 * Exposes the screen graph for one pair of back stacks and restates it as the ScreenScopeComponent
 * properties. Factory.create takes the main and the alternative back stack. The overriding
 * properties call the component methods on every read rather than storing their results.
 */
package app.di.component

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.navigation.ScreenRegistry
import com.zhuinden.simplestack.Backstack as BackStack
import javax.inject.Provider
import navigation.Router
import navigation.ScreenScopeComponent

/**
 * The component of one pair of back stacks (the main stack and the tabs' stack): the navigator on
 * the main stack, the registry of its screens and the providers of their view models.
 */
interface ScreenComponent : ScreenScopeComponent {
    fun navigator(): Navigator

    fun screenRegistry(): ScreenRegistry

    fun viewModelProviders(): Map<Class<out ViewModel>, Provider<out ViewModel>>

    // The same parts under the names the screen scope reads (ScreenScope): the navigator, the
    // router over the registry, and the view model providers as the scoped services' providers.
    override val services get() = navigator()

    /**
     * The only property that transforms its source: the registry is asked for its Router instead
     * of being returned itself.
     */
    override val router: Router get() = screenRegistry().router()

    override val extras get() = viewModelProviders()

    interface Factory : ScreenScopeComponent.Factory {
        override fun create(backStack: BackStack, alternativeBackStack: BackStack): ScreenComponent
    }
}
