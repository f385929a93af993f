/*
 * Dagger-style factory that turns a map of handler providers, keyed by condition class, into one
 * ConditionalNavigationHandler that dispatches by class.
 */
package app.navigation.scope

import conditions.NavigationCondition
import dagger.internal.Factory
import handlers.ConditionalNavigationHandler
import javax.inject.Provider

/**
 * Builds the app's conditional-navigation handler from the handlers registered per condition class:
 * each condition is answered by the handler registered for its class; a condition no handler is
 * registered for holds, so the target goes ahead.
 */
class ScopeSetProvider(
    private val handlers: Provider<Map<Class<*>, Provider<ConditionalNavigationHandler>>>,
) : Factory<ConditionalNavigationHandler> {

    override fun get(): ConditionalNavigationHandler = newInstance(handlers.get())

    companion object {
        @JvmStatic
        fun create(handlers: Provider<Map<Class<*>, Provider<ConditionalNavigationHandler>>>): ScopeSetProvider =
            ScopeSetProvider(handlers)

        // The lookup uses the condition's exact runtime class, so a subclass of a registered class
        // finds no handler and the lambda yields null. The handler is fetched from its provider on
        // every check.
        @JvmStatic
        fun newInstance(handlers: Map<Class<*>, Provider<ConditionalNavigationHandler>>): ConditionalNavigationHandler =
            ConditionalNavigationHandler { condition: NavigationCondition, target ->
                handlers[condition.javaClass]?.get()?.handle(condition, target)
            }
    }
}
