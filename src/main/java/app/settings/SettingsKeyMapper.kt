/*
 * Each create call returns a new holder wrapping the SettingsScreen class.
 */
package app.settings

import navigation.MainScreenHolder

/** Names the screen class that shows a settings key. */
object SettingsKeyMapper {
    @JvmStatic
    fun create(): MainScreenHolder = MainScreenHolder(SettingsScreen::class.java)
}
