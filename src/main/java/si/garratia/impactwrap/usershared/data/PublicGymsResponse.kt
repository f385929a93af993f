package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonClass

/** The gyms anyone may join. */
@JsonClass(generateAdapter = true)
data class PublicGymsResponse(val gyms: List<PrisaVio>)
