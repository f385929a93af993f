/*
 * Holds three nullable statistics. It is Parcelable through @Parcelize, and @JsonClass pairs it
 * with BagPersonalBestJsonAdapter.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
class BagPersonalBest(
    val totalStrikes: Int?,
    val highScore: Int?,
    val averageForce: Float?,
) : Parcelable
