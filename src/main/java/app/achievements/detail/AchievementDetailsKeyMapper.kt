/*
 * Tells navigation which screen class renders achievement details keys; create returns a new
 * holder on each call.
 */
package app.achievements.detail

import navigation.MainScreenHolder

/** Names the screen class that shows an achievement details key. */
object AchievementDetailsKeyMapper {
    @JvmStatic
    fun create(): MainScreenHolder = MainScreenHolder(AchievementDetailsScreen::class.java)
}
