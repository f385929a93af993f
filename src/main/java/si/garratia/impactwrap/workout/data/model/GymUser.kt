/*
 * Wraps a single user id as a Parcelable that Moshi can read and write.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class GymUser(val id: String) : Parcelable
