/*
 * Navigation key for the workout history list, with an optional scroll-to-top key, template id and
 * pack id. writeToParcel and CREATOR must agree on one layout: a presence flag, then the key only
 * when the flag is 1, then the two strings.
 */
package app.navigation.history

import android.os.Parcel
import android.os.Parcelable
import navigation.keys.ScreenKey

data class HistoryWorkoutListScreenKey(
    val scrollHistoryToTopKey: Int? = null,
    val workoutTemplateId: String? = null,
    val packId: String? = null
) : ScreenKey() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryWorkoutListScreenKey> =
            object : Parcelable.Creator<HistoryWorkoutListScreenKey> {
                override fun createFromParcel(parcel: Parcel) =
                    HistoryWorkoutListScreenKey(
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(), parcel.readString()
                    )

                override fun newArray(size: Int) = arrayOfNulls<HistoryWorkoutListScreenKey>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A leading flag tells whether the optional key follows.
        val key = scrollHistoryToTopKey
        if (key == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(key)
        }
        out.writeString(workoutTemplateId)
        out.writeString(packId)
    }
}
