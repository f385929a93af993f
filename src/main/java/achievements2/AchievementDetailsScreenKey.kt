/*
 * Screen key for an achievement details screen, identified by one id string, that can be written
 * to and rebuilt from an Android Parcel. writeToParcel stores only the id and the creator reads it
 * back, so a parcelled key comes back equal to the original and with the same hash.
 */
package achievements2

import android.os.Parcel
import android.os.Parcelable
import navigation.keys.ScreenKey

class AchievementDetailsScreenKey(val id: String) : ScreenKey(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AchievementDetailsScreenKey -> false
            id != other.id -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "AchievementDetailsScreenKey(id=$id)"
    }

    class AchievementDetailsScreenKeyCreator : Parcelable.Creator<AchievementDetailsScreenKey> {
        override fun createFromParcel(parcel: Parcel): AchievementDetailsScreenKey {
            // The non-null assertion means a parcel holding a null string throws
            // NullPointerException here instead of producing a key.
            return AchievementDetailsScreenKey(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AchievementDetailsScreenKey?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AchievementDetailsScreenKey> = AchievementDetailsScreenKeyCreator()
    }
}
