/*
 * Holds the gym currently in use and the user's sessions grouped by day key.
 */
package bridevan.list

import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.usershared.data.CurrentPrisaVio

data class GymSessionsState(
    val currentGym: CurrentPrisaVio? = null,
    val gymSessionsGrouped: Map<Int, List<BrideVanData>>? = null
)
