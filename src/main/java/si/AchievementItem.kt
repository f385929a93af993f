/*
 * Carries one achievement between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the eight fields in exactly the same order and with the
 * same types, or every field after the first difference is read misaligned.
 */
package si

import android.os.Parcel
import android.os.Parcelable

import java.time.LocalDateTime

import si.garratia.impactwrap.workout.data.model.Media

data class AchievementItem(
    val title: String,
    val description: String?,
    val image: Media?,
    val id: String,
    val isSecret: Boolean,
    val hasEarned: Boolean,
    val earnedDate: LocalDateTime?,
    val gymName: String
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeParcelable(image, flags)
        out.writeString(id)
        // Booleans are stored as the ints 1 or 0, and any non-zero value is read back as true.
        out.writeInt(if (isSecret) 1 else 0)
        out.writeInt(if (hasEarned) 1 else 0)
        out.writeSerializable(earnedDate)
        out.writeString(gymName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AchievementItem> {
        override fun createFromParcel(parcel: Parcel): AchievementItem {
            // title, id and gymName are asserted non-null, so a parcel holding null for any of
            // them fails here with a NullPointerException.
            return AchievementItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable(AchievementItem::class.java.classLoader),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime?,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AchievementItem?> {
            return arrayOfNulls(size)
        }
    }

}
