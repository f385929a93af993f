/*
 * Holds one fixed sample session object with a name, a set date-time and a type string, the rest
 * null or false.
 */
package app.sample

import si.garratia.impactwrap.bridevan.model.BrideVanData
import java.time.LocalDateTime

object DefaultBrideVan {
val defaultSession = BrideVanData(
    null,
    "Session name",
    LocalDateTime.of(2001, 12, 3, 1, 1),
    null,
    false,
    false,
    null,
    null,
    null,
    null,
    "circuit-workout",
    null,
    null,
    null,
    null,
    null
)
}
