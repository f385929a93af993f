package navigation.keys

import kotlinx.parcelize.Parcelize

/**
 * Opens the search for [query] (for example a tag tapped on a gym session).
 */
@Parcelize
data class SearchKey(val query: String) : ScreenKey()
