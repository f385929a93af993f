/*
 * Carries a user's id and display name as a Parcelable value that Moshi can read and write.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class BrideVanUser(
    val id: String,
    val displayName: String
) : Parcelable
