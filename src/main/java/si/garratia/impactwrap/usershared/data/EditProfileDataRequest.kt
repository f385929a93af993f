/*
 * Carries optional profile edits; every field defaults to null, so a request may set any subset,
 * such as weight alone.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class EditProfileDataRequest(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: String? = null,
    val gender: String? = null,
    val height: Int? = null,
    val weight: Double? = null,
    val units: String? = null,
    val screenName: String? = null,
    val hideScore: Boolean? = null,
    val profileImageUrl: String? = null,
    val bag: UserBag? = null,
    val hrm: UserHrm? = null
)
