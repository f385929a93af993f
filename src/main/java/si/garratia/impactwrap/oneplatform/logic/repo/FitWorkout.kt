/*
 * Holds a workout, a timestamp and a file path, which Moshi serializes through a generated
 * adapter.
 */
package si.garratia.impactwrap.oneplatform.logic.repo

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
class FitWorkout(
    val workout: String,
    val timeStampData: Long,
    val filePath: String
)
