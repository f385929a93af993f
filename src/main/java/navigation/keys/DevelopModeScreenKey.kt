package navigation.keys

import kotlinx.parcelize.Parcelize

/**
 * Opens the develop mode screen (live raw sensor readings).
 */
@Parcelize
data object DevelopModeScreenKey : ScreenKey()
