/*
 * Holds reaction users keyed by string, together with a count, and flattens them into an Android
 * Parcel. The map size is written first, then each key followed by that user's own parcel data,
 * and then the count.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReactionInfoDto(
    val users: Map<String, ReactionUserInfoDto>,
    val count: Int
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(users.size)
        users.forEach { (key, value) ->
            parcel.writeString(key)
            value.writeToParcel(parcel, flags)
        }
        parcel.writeInt(count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReactionInfoDto> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ReactionInfoDto {
            val size = parcel.readInt()
            val users = LinkedHashMap<String?, ReactionUserInfoDto>(size)
            // Reads must follow the write order exactly; the LinkedHashMap keeps entries in the
            // order they were written.
            repeat(size) {
                users.put(parcel.readString(), ReactionUserInfoDto.CREATOR.createFromParcel(parcel))
            }
            // count is read last because writeToParcel writes it after all map entries.
            return ReactionInfoDto(users as Map<String, ReactionUserInfoDto>, parcel.readInt())
        }

        override fun newArray(size: Int): Array<ReactionInfoDto?> {
            return arrayOfNulls(size)
        }
    }
}
