/*
 * Holds a single isMe flag, parceled as one int (1 for true, 0 for false) and read back with any
 * nonzero int meaning true; JSON goes through the Moshi-generated CheckInUserJsonAdapter.
 */
package si.garratia.impactwrap.bridevan.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckInUser(
    val isMe: Boolean
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isMe) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CheckInUser> {
        override fun createFromParcel(parcel: Parcel): CheckInUser {
            return CheckInUser(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CheckInUser?> = arrayOfNulls(size)
    }
}
