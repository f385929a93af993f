/*
 * Stateless singleton screen key for the achievements list that can still go through a Parcel.
 * writeToParcel writes one placeholder int, and createFromParcel reads that int back before
 * returning the same object, which keeps the parcel's read position in step with what was written.
 */
package achievements2

import android.os.Parcel
import android.os.Parcelable
import navigation.keys.ScreenKey

object AchievementsListScreenKey : ScreenKey(), Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is AchievementsListScreenKey -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // Constant hash agrees with equals, because the only instance that is equal is this object
        // itself.
        return -291394489
    }

    override fun toString(): String {
        return "AchievementsListScreenKey"
    }

    @JvmField
    val CREATOR: Parcelable.Creator<AchievementsListScreenKey> = AchievementsListScreenKeyCreator()

    class AchievementsListScreenKeyCreator : Parcelable.Creator<AchievementsListScreenKey> {
        override fun createFromParcel(parcel: Parcel): AchievementsListScreenKey {
            parcel.readInt()
            return AchievementsListScreenKey
        }

        override fun newArray(size: Int): Array<AchievementsListScreenKey?> {
            return arrayOfNulls(size)
        }
    }
}
