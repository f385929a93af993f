/*
 * Request body whose only field is a profile image URL, null by default and annotated
 * @SerializeNulls.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNulls

@Keep
@JsonClass(generateAdapter = true)
public class RemoveProfileImageDataRequest(
  @SerializeNulls
  public val profileImageUrl: String? = null
)
