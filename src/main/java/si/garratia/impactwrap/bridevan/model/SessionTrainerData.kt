/*
 * Holds a trainer's image and name, both optional, and can pass through an Android Parcel.
 */
package si.garratia.impactwrap.bridevan.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SessionTrainerData(
    val image: String?,
    val name: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes image and then name; createFromParcel reads them back in that same order, so both
     * must change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(image)
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SessionTrainerData> = SessionTrainerDataCreator()
    }

    class SessionTrainerDataCreator : Parcelable.Creator<SessionTrainerData> {

        override fun createFromParcel(parcel: Parcel) =
                SessionTrainerData(parcel.readString(), parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<SessionTrainerData>(size)
    }
}
