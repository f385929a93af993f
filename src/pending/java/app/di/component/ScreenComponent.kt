package app.di.component

import androidx.lifecycle.ViewModel
import app.navigation.Navigator
import app.navigation.ScreenRegistry
import app.navigation.backstack.BackStack
import javax.inject.Provider

/**
 * The component of one pair of back stacks (the main stack and the tabs' stack): the navigator on
 * the main stack, the registry of its screens and the providers of their view models.
 */
interface ScreenComponent {
    fun navigator(): Navigator

    fun screenRegistry(): ScreenRegistry

    fun viewModelProviders(): Map<Class<out ViewModel>, Provider<out ViewModel>>

    interface Factory {
        fun create(backStack: BackStack, alternativeBackStack: BackStack): ScreenComponent
    }
}
