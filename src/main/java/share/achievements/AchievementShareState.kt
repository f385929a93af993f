/*
 * Holds the optional link produced by sharing an achievement image.
 */
package share.achievements

data class AchievementShareState(
        val url : String?
)
