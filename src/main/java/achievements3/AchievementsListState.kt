/*
 * Immutable holder for an untyped achievements list, which is null when absent.
 */
package achievements3

data class AchievementsListState(
    val achievements: List<Any>?,
)
