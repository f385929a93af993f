/*
 * Holds a user's profile fields and moves them across Android Parcels, with builders from UserData
 * and from a signup InitialProfile. writeToParcel and ProfileInfoCreator.createFromParcel must
 * handle the same fields in the same order. Nullable Boolean and Double fields are written as a
 * 0/1 presence flag, followed by the value only when it is present.
 */
package app.gym.model

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import navigation.keys.SignupRequest
import si.garratia.impactwrap.usershared.data.UserData

data class ProfileInfo(
    val firstName: String?,
    val lastName: String?,
    val screenName: String?,
    val male: Boolean?,
    val birthDate: LocalDate?,
    val metricUnits: Boolean,
    val heightCentimeters: Double?,
    val weightKg: Double?,
    val hideScore: Boolean

) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(firstName)
        out.writeString(lastName)
        out.writeString(screenName)
        // male takes two ints when set and one when null: true is written as 1,1, false as 1,0 and
        // null as 0.
        if (male == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (male) 1 else 0)
        }
        // LocalDate is Serializable, so the nullable date goes through writeSerializable and is
        // cast back when read.
        out.writeSerializable(birthDate)
        out.writeInt(if (metricUnits) 1 else 0)
        if (heightCentimeters == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(heightCentimeters)
        }
        if (weightKg == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(weightKg)
        }
        out.writeInt(if (hideScore) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProfileInfo> = ProfileInfoCreator()

        /**
         * Only the exact strings "male" and "female" map to a gender, and any other value,
         * including null, gives null. Units count as metric only for "metric", and a null
         * hideScore counts as false.
         */
        fun fromUserData(user: UserData) = ProfileInfo(
            user.firstName,
            user.lastName,
            user.screenName,
            when (user.gender) {
                "male" -> true
                "female" -> false
                else -> null
            },
            user.birthDateLocalDate,
            user.units == "metric",
            user.height,
            user.weight,
            user.hideScore == true
        )

        fun fromInitialProfile(initialProfile: SignupRequest.InitialProfile) = ProfileInfo(
            initialProfile.firstName,
            initialProfile.lastName,
            initialProfile.screenName,
            initialProfile.male,
            initialProfile.birthDate,
            initialProfile.metricUnits,
            initialProfile.heightCentimeters,
            initialProfile.weightKg,
            initialProfile.hideScore
        )
    }

    class ProfileInfoCreator : Parcelable.Creator<ProfileInfo> {

        override fun createFromParcel(source: Parcel) = ProfileInfo(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt() != 0,
            source.readSerializable() as LocalDate?,
            source.readInt() != 0,
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else source.readDouble(),
            source.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ProfileInfo>(size)
    }
}
