/*
 * Parcelable navigation key carrying the current streak as its only property.
 */
package app.screen2

import kotlinx.parcelize.Parcelize
import navigation.keys.ScreenKey as NavigationKey

@Parcelize
data class TalreRexScreenKey(
    val currentStreak: Int
) : NavigationKey()
