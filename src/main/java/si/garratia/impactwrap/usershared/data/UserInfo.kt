/*
 * Pairs a required UserData with an optional CurrentPrisaVio for JSON through Moshi.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserInfo(
    val userData: UserData,
    val currentGym: CurrentPrisaVio?
)
