/*
 * Lists the three difficulty levels, each carrying a string resource id and a color resource id,
 * and makes them Parcelable by their constant name.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.squareup.moshi.JsonClass
import res.Colors
import res.Strings

@JsonClass(generateAdapter = false)
enum class WorkoutDifficulty(
  @StringRes val textRes: Int,
  @ColorRes val tintColorRes: Int
) : Parcelable {
  EASY(Strings.difficulty_easy, Colors.difficulty_easy),
  MEDIUM(Strings.difficulty_medium, Colors.difficulty_medium),
  INTENSE(Strings.difficulty_intense, Colors.difficulty_intense);

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Only the name is written, so renaming a constant changes what both createFromParcel and
    // getDifficultyValue accept.
    dest.writeString(name)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<WorkoutDifficulty> =
        object : Parcelable.Creator<WorkoutDifficulty> {
      // A null string fails the !! check, and an unknown name makes valueOf throw.
      override fun createFromParcel(source: Parcel): WorkoutDifficulty =
          WorkoutDifficulty.valueOf(source.readString()!!)

      override fun newArray(size: Int): Array<WorkoutDifficulty?> = arrayOfNulls(size)
    }
  }
}
