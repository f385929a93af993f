/*
 * Holds one user's reaction along with helpers for the shown name. It writes itself to and reads
 * itself from an Android Parcel as five strings in declaration order.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionUserInfoDto(
    val timestamp: String,
    val userId: String,
    val userName: String,
    val displayName: String?,
    val profileImageUrl: String? = null
) : Parcelable {
    /** The name shown for the user: the display name, else the user name. */
    val name: String get() = displayName ?: userName
    /**
     * Takes the text before the first space in name, and returns the whole name when there is no
     * space: "First Last" gives "First", and "First" stays "First".
     */
    val firstName: String get() = name.substringBefore(' ')
    val avatarUrl: String? get() = profileImageUrl

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(timestamp)
        parcel.writeString(userId)
        parcel.writeString(userName)
        parcel.writeString(displayName)
        parcel.writeString(profileImageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReactionUserInfoDto> {
        override fun createFromParcel(parcel: Parcel): ReactionUserInfoDto {
            // The reads match the write order. The first three strings are asserted non-null, so a
            // parcel holding null in any of those slots throws, while the last two may be null.
            return ReactionUserInfoDto(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ReactionUserInfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
