package keys

import kotlinx.parcelize.Parcelize
import navigation.keys.ScreenKey

/** The key of the home tab's fragment screen; it carries no arguments. */
@Parcelize
data object FragmentKey : ScreenKey()
