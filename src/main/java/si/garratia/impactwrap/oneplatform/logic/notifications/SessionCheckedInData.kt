/*
 * Carries the gym, check-in id, optional user and selection of a session check-in push, read from
 * JSON by Gson, and writes itself to a Parcel by hand.
 */
package si.garratia.impactwrap.oneplatform.logic.notifications

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import si.garratia.impactwrap.workout.data.model.BrideVanUser

@Keep
data class SessionCheckedInData(
    val gymId: String,
    val checkinId: String,
    val user: BrideVanUser?,
    val selection: CheckInSelection
) : Parcelable {
    /**
     * createFromParcel reads the fields back in the order written here, reading gymId and
     * checkinId through !!, so both orders must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gymId)
        dest.writeString(checkinId)
        dest.writeParcelable(user, flags)
        selection.writeToParcel(dest, flags)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SessionCheckedInData?> {
        override fun createFromParcel(source: Parcel): SessionCheckedInData? {
            return SessionCheckedInData(
                source.readString()!!,
                source.readString()!!,
                source.readParcelable(SessionCheckedInData::class.java.classLoader),
                CheckInSelection.CREATOR.createFromParcel(source),
            )

        }

        override fun newArray(size: Int): Array<SessionCheckedInData?> {
            return arrayOfNulls(size)
        }
    }
}
