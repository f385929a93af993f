/*
 * Screen state holding the achievement list, which is null when the source state's data is null.
 */
package app.mainnav

data class MainBottomNavigationState(val achievements: List<*>?)
