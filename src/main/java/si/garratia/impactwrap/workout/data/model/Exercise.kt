package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Exercise : type, title and optional objective parameters for an exercise.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Exercise(
    val type: String,
    val title: String,
    val objective: Objective?
) : Parcelable
