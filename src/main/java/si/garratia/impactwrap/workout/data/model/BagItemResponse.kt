/*
 * Holds the data for one bag item, including its user, score figures, battery level, personal best
 * and two user lists, and copies it into an Android Parcel by hand. writeToParcel and the nested
 * creator stay in lockstep: every field goes in constructor order, with each nullable value behind
 * a 0/1 presence flag and each list as a count followed by its items. Adding, removing or
 * reordering a property means changing both sides the same way, or every later field is read from
 * the wrong position.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BagItemResponse(
    val id: String?,
    val isFavorite: Boolean? = null,
    val number: Int?,
    val hideScore: Boolean?,
    val gymUser: GymUser?,
    val score: Int?,
    val rank: Int?,
    val impactCount: Int?,
    val avgForce: Float?,
    val maxForce: Int?,
    val batteryLevel: Int?,
    val personalBest: BagPersonalBest? = null,
    val isAvailable: Boolean = false,
    val isMe: Boolean?,
    val usersOnBag: List<BrideVanUser>?,
    val stationUsers: List<StationUser>?,
) : Parcelable {

    // Each nullable value is preceded by a 0/1 presence flag; lists are written as size followed by items.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        if (isFavorite == null) out.writeInt(0) else {
            out.writeInt(1)
            // Booleans are stored as ints, 1 for true and 0 for false, and any non-zero value is
            // read back as true.
            out.writeInt(if (isFavorite) 1 else 0)
        }
        if (number == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(number)
        }
        if (hideScore == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (hideScore) 1 else 0)
        }
        if (gymUser == null) out.writeInt(0) else {
            out.writeInt(1)
            // Nested objects are written inline, field by field, so reading calls the matching
            // creator directly at this position.
            gymUser.writeToParcel(out, flags)
        }
        if (score == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(score)
        }
        if (rank == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(rank)
        }
        if (impactCount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(impactCount)
        }
        if (avgForce == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeFloat(avgForce)
        }
        if (maxForce == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(maxForce)
        }
        if (batteryLevel == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(batteryLevel)
        }
        if (personalBest == null) out.writeInt(0) else {
            out.writeInt(1)
            personalBest.writeToParcel(out, flags)
        }
        // isAvailable is non-nullable, so it is written as a single int with no presence flag.
        out.writeInt(if (isAvailable) 1 else 0)
        if (isMe == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (isMe) 1 else 0)
        }
        // A null list writes only 0, while an empty list writes 1 then 0, so the two stay
        // distinct; two users write 1, 2, then each user's fields.
        if (usersOnBag == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(usersOnBag.size)
            for (user in usersOnBag) {
                user.writeToParcel(out, flags)
            }
        }
        if (stationUsers == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(stationUsers.size)
            for (user in stationUsers) {
                user.writeToParcel(out, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<BagItemResponse> = BagItemResponseCreator()

    }

    class BagItemResponseCreator: Parcelable.Creator<BagItemResponse> {
        constructor() : super()

        override fun createFromParcel(parcel: Parcel): BagItemResponse {
            // Kotlin evaluates these arguments left to right, so each readInt meets the flag or
            // value written at the same position; parcelableCreator supplies each nested type's
            // CREATOR.
            return BagItemResponse(parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<GymUser>().createFromParcel(parcel), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readFloat(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else parcel.readInt(), if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<BagPersonalBest>().createFromParcel(parcel), parcel.readInt() != 0, if (parcel.readInt() == 0) null else parcel.readInt() != 0, if (parcel.readInt() == 0) null else run {
                val size = parcel.readInt()
                val value: MutableList<BrideVanUser> = ArrayList<BrideVanUser>(size)
                repeat(size) {
                    value.add(kotlinx.parcelize.parcelableCreator<BrideVanUser>().createFromParcel(parcel))
                }
                value
            }, if (parcel.readInt() == 0) null else run {
                val size = parcel.readInt()
                val value: MutableList<StationUser> = ArrayList<StationUser>(size)
                repeat(size) {
                    // StationUser items are read through its CREATOR field, pairing with the
                    // writeToParcel calls above.
                    value.add(StationUser.CREATOR.createFromParcel(parcel))
                }
                value
            })
        }

        override fun newArray(size: Int): Array<BagItemResponse?> = arrayOfNulls<BagItemResponse>(size)
    }
}
