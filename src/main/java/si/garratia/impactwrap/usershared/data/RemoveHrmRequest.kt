/*
 * Request body with an optional heart-rate-monitor entry, null by default, marked @SerializeNulls
 * for Moshi.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

@Keep
@JsonClass(generateAdapter = true)
public class RemoveHrmRequest(
  @SerializeNulls
  public val hrm: UserHrm? = null
)
