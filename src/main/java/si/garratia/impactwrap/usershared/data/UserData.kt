/*
 * Holds a user profile decoded from JSON and derives age values from it. A non-blank birthDate is
 * parsed as year-month-day. Age in whole years and the maximum heart rate are then computed from
 * it once, when the instance is built.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter

import java.util.Locale

import si.garratia.impactwrap.streak.GoalStreak

@JsonClass(generateAdapter = true)
@Keep
data class UserData(
    val id: String,
    val email: String,
    val profileImageUrl: String?,
    val gender: String?,
    val firstName: String?,
    val lastName: String?,
    val screenName: String?,
    val birthDate: String?,
    val height: Double?,
    val weight: Double?,
    val units: String?,
    val bag: UserBag?,
    val hrm: UserHrm?,
    val hrmZones: List<HrmZoneData>?,
    val hideScore: Boolean?,
    val goalStreak: GoalStreak?,
) {
    val birthDateLocalDate: LocalDate?
        get() = run {
            this.birthDate?.takeIf(String::isNotBlank)?.run {
                LocalDate.from(DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US).parse(this))
            }
        }

    /**
     * Parsing happens in this initializer, so a malformed birthDate makes the constructor itself
     * throw the parse exception.
     */
    val userAge: Int? = birthDateLocalDate?.let { from ->
        Period.between(LocalDate.of(from.year, from.month, from.dayOfMonth), LocalDate.now()).years
    }

    /**
     * For age 30 this gives 190.
     */
    val maxHeartBeat: Int? = userAge?.let { 220 - it }

    val canCalculateCalories: Boolean
        get() = !birthDate.isNullOrBlank() && weight != null && weight != 0.0
}
