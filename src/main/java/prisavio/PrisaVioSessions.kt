/*
 * Holds the current PrisaVio, if there is one, together with an optional list of gym sessions.
 */
package prisavio

import si.garratia.impactwrap.bridevan.model.BrideVan
import si.garratia.impactwrap.usershared.data.CurrentPrisaVio

data class PrisaVioSessions(val currentPrisaVio: CurrentPrisaVio?, val gymSessions: List<BrideVan>?)
