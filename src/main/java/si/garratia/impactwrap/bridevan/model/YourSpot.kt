/*
 * Holds a bag number and a station name, both optional, and can be written to and read from an
 * Android Parcel.
 */
package si.garratia.impactwrap.bridevan.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class YourSpot(
    val bagNumber: Int?,
    val stationName: String?
): Parcelable{
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading 0 marks a missing bag number, 1 is followed by the value
        if (bagNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(bagNumber)
        }
        out.writeString(stationName)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<YourSpot> = YourSpotCreator()
    }

    class YourSpotCreator : Parcelable.Creator<YourSpot> {
        /**
         * Arguments are evaluated left to right, so the flag int is read first, then the bag
         * number only when the flag is not 0, then the station name. For example, bagNumber 7 is
         * read back from the ints 1 and 7 followed by the string.
         */
        override fun createFromParcel(parcel: Parcel) =
            YourSpot(if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<YourSpot>(size)
    }
}
