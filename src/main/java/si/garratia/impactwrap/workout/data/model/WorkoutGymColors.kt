/*
 * Holds a gym's color and logo URL, both nullable, and writes them to and reads them from a
 * Parcel.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutGymColors(
  val color: String?,
  val logoUrl: String?
) : Parcelable {
  override fun describeContents() = 0

  /**
   * Fields are written as color then logoUrl, and createFromParcel reads them back in that same
   * order, so both sides must change together.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(color)
    dest.writeString(logoUrl)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<WorkoutGymColors> =
        object : Parcelable.Creator<WorkoutGymColors> {
      override fun createFromParcel(source: Parcel): WorkoutGymColors =
          WorkoutGymColors(source.readString(), source.readString())

      override fun newArray(size: Int): Array<WorkoutGymColors?> = arrayOfNulls(size)
    }
  }
}
