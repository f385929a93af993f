/*
 * Describes a station with an optional name, number and list of available bag numbers, plus two
 * flags, and parcels these fields in a fixed order that createFromParcel mirrors. A nullable int
 * goes out as a 0/1 presence int followed by its value. The list goes out as a presence int, its
 * size, and then each element. Each boolean is written as a single int.
 */
package si.garratia.impactwrap.bridevan.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CircuitStation(
    val name: String?,
    val stationNumber: Int?,
    val availableBags: List<Int>? = null,
    val isAvailable: Boolean = false,
    val isMe: Boolean = false
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so name needs no presence int.
        parcel.writeString(name)
        if (stationNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(stationNumber)
        }
        if (availableBags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(availableBags.size)
            availableBags.forEach {
                parcel.writeInt(it)
            }
        }
        parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeInt(if (isMe) 1 else 0)
    }

    @Suppress("DuplicatedCode")
    companion object CREATOR : Parcelable.Creator<CircuitStation> {
        override fun createFromParcel(parcel: Parcel): CircuitStation {
            val name = parcel.readString()
            val stationNumber: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            // For example, availableBags [3, 7] is written as 1, 2, 3, 7, which reads back as flag
            // 1, size 2, then [3, 7]. A flag of 0 gives null.
            val availableBags: List<Int>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<Int>(size).apply {
                    repeat(size) {
                        this += parcel.readInt()
                    }
                }
            }
            // Both flags must be read after the list, in the same order writeToParcel wrote them.
            val isAvailable = parcel.readInt() != 0
            val isMe = parcel.readInt() != 0

            return CircuitStation(name, stationNumber, availableBags, isAvailable, isMe)
        }

        override fun newArray(size: Int): Array<CircuitStation?> = arrayOfNulls(size)
    }
}
