/*
 * Holds a feed tag's name and two colour strings, all required, for JSON and Parcel transfer.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FeedTag(
    val name: String,
    val backgroundColor: String,
    val textColor: String
) : Parcelable
