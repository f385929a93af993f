package handlers

import conditions.NavigationCondition
import navigation.instructions.NavigationInstruction

/**
 * Answers a screen's [NavigationCondition] before it opens.
 */
fun interface ConditionalNavigationHandler {
    /**
     * Returns the instruction to follow instead of [target] while [condition] does not hold (for
     * example the login screen), or null when it holds and [target] may go ahead.
     */
    fun handle(condition: NavigationCondition, target: NavigationInstruction): NavigationInstruction?
}
