/*
 * Parcelable singleton key using the zone enter and exit transitions.
 */
package app.screen2

import kotlinx.parcelize.Parcelize
import transitions.ZoneEnterExitTransitions

@Parcelize
data object StreakDetailsScreenKey : ZoneEnterExitTransitions()
