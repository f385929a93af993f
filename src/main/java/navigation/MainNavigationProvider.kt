/*
 * Exposes a conditional navigation handler as the handler of a NavigationContext.
 */
package navigation

import handlers.ConditionalNavigationHandler

class MainNavigationProvider(mainConditionalNavigationHandler: ConditionalNavigationHandler) : NavigationContext {

    override val handler: ConditionalNavigationHandler = mainConditionalNavigationHandler
}
