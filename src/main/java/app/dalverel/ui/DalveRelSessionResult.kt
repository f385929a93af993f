/*
 * A hand-written Parcelable that carries a check-in id and an optional YourSpot. writeToParcel and
 * CREATOR must keep the same field order: the string first, then the parcelable.
 */
package app.dalverel.ui

import android.os.Parcel
import android.os.Parcelable
import si.garratia.impactwrap.bridevan.model.YourSpot

data class DalveRelSessionResult(
    val checkInId: String,
    val yourSpot: YourSpot?
) : Parcelable {
    /**
     * Zero: the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeString(checkInId)
        writeParcelable(yourSpot, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DalveRelSessionResult> {
            override fun createFromParcel(parcel: Parcel) = parcel.run {
                // The !! throws if a null string was read. That can only come from a parcel not
                // written by writeToParcel, since checkInId is non-null.
                val checkInId = readString()!!
                // The class loader of this class is used to find YourSpot. A null yourSpot that
                // was written is read back as null.
                val yourSpot = readParcelable<YourSpot>(DalveRelSessionResult::class.java.classLoader)

                DalveRelSessionResult(checkInId, yourSpot)
            }

            override fun newArray(size: Int) = arrayOfNulls<DalveRelSessionResult>(size)
        }
    }
}
