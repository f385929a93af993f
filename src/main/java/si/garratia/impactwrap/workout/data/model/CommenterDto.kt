/*
 * Holds the person who wrote a comment, with an optional profile image URL. It writes itself to an
 * Android Parcel, and reads back from one, in the order id, displayName, profileImageUrl.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommenterDto(
  val id: String,
  val displayName: String,
  val profileImageUrl: String?
) : Parcelable {
  /**
   * name and avatarUrl are read-only aliases that return displayName and profileImageUrl.
   */
  val name: String get() = displayName
  val avatarUrl: String? get() = profileImageUrl

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(displayName)
    dest.writeString(profileImageUrl)
  }

  class CommenterDtoCreator : Parcelable.Creator<CommenterDto> {
    override fun createFromParcel(parcel: Parcel): CommenterDto {
      // Only the image URL is read without !!, so a null written for it comes back as null.
      return CommenterDto(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()
      )
    }

    override fun newArray(size: Int): Array<CommenterDto?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CommenterDto> = CommenterDtoCreator()
  }
}
