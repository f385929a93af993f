/*
 * Navigation key for one workout's details screen, carrying the workout id, an optional share
 * token, an optional pack id and two flags. It writes itself to a Parcel and is read back through
 * CREATOR, so both sides must keep the same field order: id, gym flag, token, new flag, pack id.
 */
package app.navigation.history

import android.os.Parcel
import android.os.Parcelable
import app.res.ColorIds
import app.resources2.ScreenStyle
import navigation.keys.ScreenKey

data class HistoryWorkoutDetailsKey(
    val workoutId: String,
    val isGymWorkout: Boolean,
    val shareToken: String? = null,
    val isNewWorkout: Boolean = false,
    val packId: String? = null
) : ScreenKey() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryWorkoutDetailsKey> =
            object : Parcelable.Creator<HistoryWorkoutDetailsKey> {
                override fun createFromParcel(parcel: Parcel) = HistoryWorkoutDetailsKey(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<HistoryWorkoutDetailsKey>(size)
            }
    }

    override fun describeContents() = 0

    override val destination: ScreenKey.Destination
        get() = ScreenKey.Destination.NavigationStateImpl(if (isGymWorkout) ScreenStyle.gymWorkout else ColorIds.workout)

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(workoutId)
        // Booleans travel as ints, 1 for true and 0 for false, which matches the != 0 check on
        // read.
        out.writeInt(if (isGymWorkout) 1 else 0)
        out.writeString(shareToken)
        out.writeInt(if (isNewWorkout) 1 else 0)
        out.writeString(packId)
    }
}
