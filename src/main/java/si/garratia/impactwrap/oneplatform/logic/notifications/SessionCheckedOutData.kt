/*
 * Carries a gym id, check-in id and user id between Android components as a Parcelable. The write
 * and read sides must handle the three strings in the same order.
 */
package si.garratia.impactwrap.oneplatform.logic.notifications

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SessionCheckedOutData(
    val gymId: String,
    val checkinId: String,
    val userId: String

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SessionCheckedOutData> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<SessionCheckedOutData> {

        /**
         * Reads the strings in the order writeToParcel wrote them, and the !! throws if any of
         * them is null.
         */
        override fun createFromParcel(parcel: Parcel) = SessionCheckedOutData(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<SessionCheckedOutData>(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(gymId)
        out.writeString(checkinId)
        out.writeString(userId)
    }
}
