package conditions

/**
 * Something that must hold before a screen may open (see `Screen.conditions()`); the navigation
 * context's handler answers it with the instruction to show instead, or with null when it holds.
 */
interface NavigationCondition
