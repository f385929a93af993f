/*
 * Exposes one handler; conditionHandler is a second way to read the same property.
 */
package navigation

import handlers.ConditionalNavigationHandler

/**
 * What navigation instructions may consult while they resolve.
 */
interface NavigationContext {
    val handler: ConditionalNavigationHandler

    fun conditionHandler(): ConditionalNavigationHandler = handler
}
