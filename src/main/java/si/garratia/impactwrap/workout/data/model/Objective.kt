/*
 * Holds a pair of type and value strings that Moshi can read from JSON and that Android can pass
 * inside a Parcel, written and read by hand.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Objective(
    val type: String,
    val value: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      // This write order must match the read order in createFromParcel, or the two fields come
      // back swapped.
      writeString(type)
      writeString(value)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<Objective> = ObjectiveCreator()
  }

  class ObjectiveCreator : Parcelable.Creator<Objective> {
    override fun createFromParcel(parcel: Parcel): Objective {
      return Objective(
          type = parcel.readString()!!,
          value = parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<Objective?> {
      return arrayOfNulls(size)
    }
  }
}
