package app.screens.settings

import kotlinx.parcelize.Parcelize
import navigation.keys.ScreenKey

/** Opens the settings screen. */
@Parcelize
data object SettingsScreenKey : ScreenKey()
