/*
 * A station number with an optional list of users, readable by Moshi and passable between Android
 * components as a Parcelable. writeToParcel and StationUserCreator must use the same field order,
 * because a Parcel is read back by position.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StationUser(
    val stationNumber: Int,
    val usersOnBag: List<BrideVanUser>?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(stationNumber)
        // Layout is stationNumber, then 0 for a null list, or else 1, the size and each user; two
        // users write number, 1, 2, user, user.
        if (usersOnBag == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usersOnBag.size)
            usersOnBag.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StationUser> = StationUserCreator()
    }

    class StationUserCreator : Parcelable.Creator<StationUser> {
        override fun createFromParcel(parcel: Parcel): StationUser {
            val stationNumber = parcel.readInt()
            // Reads in exactly the write order; a 0 flag restores null rather than an empty list.
            val usersOnBag: List<BrideVanUser>? = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                List(size) {
                    kotlinx.parcelize.parcelableCreator<BrideVanUser>().createFromParcel(parcel)
                }
            }

            return StationUser(stationNumber, usersOnBag)
        }

        override fun newArray(size: Int): Array<StationUser?> {
            return arrayOfNulls(size)
        }

    }
}
