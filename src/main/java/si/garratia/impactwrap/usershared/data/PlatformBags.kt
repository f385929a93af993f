package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonClass

/** The bag models a user may pick. */
@JsonClass(generateAdapter = true)
data class PlatformBags(val bags: List<PlatformBag>)
