/*
 * Holds check-in data (free spots, the caller's spot, bags, stations, whether a bag is required,
 * and users) and moves it through Android Parcels and Moshi JSON. writeToParcel writes the fields
 * in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so the two
 * methods must change together. Each nullable field goes out as a 0/1 presence int followed by its
 * value. Nested YourSpot, CircuitStation and CheckInUser values are written inline through their
 * own writeToParcel and read through their creators. Bags go through writeParcelable and
 * readParcelable instead.
 */
package si.garratia.impactwrap.bridevan.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.workout.data.model.BagItemResponse
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

@JsonClass(generateAdapter = true)
data class CheckInData(
    val freeSpots: Int?,
    val yourSpot: YourSpot? = null,
    @ObjectId(idKey = ["id"]) val checkinBags: List<BagItemResponse>? = null,
    val checkinStations: List<CircuitStation>? = null,
    val bagRequired: Boolean? = null,
    val users: List<CheckInUser> = emptyList()
) : Parcelable {
    @Suppress("DuplicatedCode")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The presence int is 0 for null and 1 when the value follows; createFromParcel reads this
        // int before deciding whether to read the value.
        if (freeSpots == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(freeSpots)
        }
        if (yourSpot == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            yourSpot.writeToParcel(parcel, flags)
        }
        if (checkinBags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size comes before the elements so the reader knows how many to read. For
            // example, two bags are written as 1, 2, bag, bag.
            parcel.writeInt(checkinBags.size)
            checkinBags.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (checkinStations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(checkinStations.size)
            checkinStations.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (bagRequired == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (bagRequired) 1 else 0)
        }
        // users cannot be null, so it has no presence int: only its size and then its elements are
        // written.
        parcel.writeInt(users.size)
        users.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    @Suppress("DuplicatedCode")
    companion object CREATOR : Parcelable.Creator<CheckInData> {
        override fun createFromParcel(parcel: Parcel): CheckInData {
            val freeSpots: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val yourSpot: YourSpot? = if (parcel.readInt() == 0) null else YourSpot.CREATOR.createFromParcel(parcel)
            @Suppress("UNCHECKED_CAST")
            val checkinBags: List<BagItemResponse>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<BagItemResponse?>(size).apply {
                    repeat(size) {
                        // Each bag is read with this class's class loader, and the result is
                        // collected into a list typed to accept nulls.
                        this += parcel.readParcelable<BagItemResponse>(CheckInData::class.java.classLoader)
                    }
                } as List<BagItemResponse>
            }
            val checkinStations: List<CircuitStation>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                ArrayList<CircuitStation>(size).apply {
                    repeat(size) {
                        this += CircuitStation.createFromParcel(parcel)
                    }
                }
            }
            // bagRequired takes two ints: the presence int, then 1 for true or 0 for false. Any
            // nonzero second int reads as true.
            val bagRequired: Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val usersSize = parcel.readInt()
            val users: List<CheckInUser> = ArrayList<CheckInUser>(usersSize).apply {
                repeat(usersSize) {
                    this += CheckInUser.createFromParcel(parcel)
                }
            }
            // The arguments follow the constructor order, matching the order in which the fields
            // were read.
            return CheckInData(freeSpots, yourSpot, checkinBags, checkinStations, bagRequired, users)
        }

        override fun newArray(size: Int): Array<CheckInData?> = arrayOfNulls(size)
    }
}
