/*
 * Carries one record of names, address and image links, color, coordinates, rating figures,
 * training types, contact links, a join status and an optional distance. Instances come from JSON
 * through the Moshi-generated adapter and can be flattened into an Android Parcel and rebuilt from
 * it. The Parcel holds no field names, so writeToParcel and the CREATOR must stay in step field
 * for field. Only id and name are non-null; distance defaults to null when not given.
 */
package si.garratia.impactwrap.usershared.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PrisaVio(
    val id: String,
    val name: String,
    val address: String?,
    val imageUrl: String?,
    val logoUrl: String?,
    val color: String?,
    val latitude: Double?,
    val longitude: Double?,
    val rating: Double?,
    val ratingsCount: Int?,
    val trainingTypes: List<String?>?,
    val phoneNumber: String?,
    val gymUrl: String?,
    val facebook: String?,
    val twitter: String?,
    val instagram: String?,
    val userJoinStatus: String?,
    val distance: Double? = null
) : Parcelable {

    /**
     * Writes every field in the exact order createFromParcel reads them back, so adding, removing
     * or moving a field means changing both. Each nullable number gets an int flag first: a
     * latitude of 46.05 writes 1 then 46.05, while a null latitude writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(imageUrl)
        parcel.writeString(logoUrl)
        parcel.writeString(color)
        if (latitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)
        }
        if (longitude == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)
        }
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(rating)
        }
        if (ratingsCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(ratingsCount)
        }
        // The list goes through the Parcel's string-list encoding, which createFromParcel reads
        // back with createStringArrayList at this same position.
        parcel.writeStringList(trainingTypes)
        parcel.writeString(phoneNumber)
        parcel.writeString(gymUrl)
        parcel.writeString(facebook)
        parcel.writeString(twitter)
        parcel.writeString(instagram)
        parcel.writeString(userJoinStatus)
        if (distance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(distance)
        }
    }

    /**
     * Returns 0 because the record holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PrisaVio> {
        /**
         * Reads the values in write order and passes them positionally to the constructor. The !!
         * on the first two reads makes a Parcel holding a null id or name throw a
         * NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): PrisaVio {
            // Nullable numbers are preceded by a presence flag (0 = null)
            return PrisaVio(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the platform to fill.
         */
        override fun newArray(size: Int): Array<PrisaVio?> {
            return arrayOfNulls(size)
        }
    }
}
