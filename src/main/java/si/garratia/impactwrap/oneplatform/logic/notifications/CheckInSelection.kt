/*
 * Holds a bag number and an optional station number, and implements Parcelable so instances can be
 * passed through Android Parcels. writeToParcel and CREATOR must read and write the same ints in
 * the same order.
 */
package si.garratia.impactwrap.oneplatform.logic.notifications

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class CheckInSelection(
    val bagNumber: Int,
    val stationNumber: Int?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(bagNumber)
            // A presence flag precedes the optional station number.
            if (stationNumber == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(stationNumber)
            }
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<CheckInSelection> {
            override fun createFromParcel(parcel: Parcel) =
                with(parcel) {
                    CheckInSelection(
                        bagNumber = readInt(),
                        stationNumber = if (readInt() == 0) null else readInt()
                    )
                }

            override fun newArray(size: Int) = arrayOfNulls<CheckInSelection>(size)
        }
    }
}
