/*
 * Parcelable singleton navigation key; data object supplies equals and toString.
 */
package app.screen2

import kotlinx.parcelize.Parcelize
import navigation.keys.ScreenKey

@Parcelize
data object GoalSetSuccessScreenKey : ScreenKey()
