/*
 * Holds one comment as read from JSON: its id, text, creation time, commenter and an optional map
 * of reactions. It can also travel between Android components as a Parcel. writeToParcel writes
 * the fields in a fixed order and CommentDtoCreator reads them back in that same order, so a
 * change to one must be mirrored in the other.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
data class CommentDto(
  val commentId: String,
  val comment: String,
  val createdAt: String,
  val commenter: CommenterDto,
  val reactions: Map<String?, ReactionInfoDto?>?
) : Parcelable {
  /** The comment's text. */
  val text: String get() = comment


  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(commentId)
    dest.writeString(comment)
    dest.writeString(createdAt)
    // Writes the commenter's three strings inline, and CommenterDto.CREATOR reads them back at
    // this same point.
    commenter.writeToParcel(dest, flags)
    // 0 marks a null map; 1 is followed by the size and that many key/value pairs, each value
    // led by 0 for null or 1, e.g. 1, 2, k1, 1, v1, k2, 0.
    if (reactions == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(reactions.size)
      for ((key, value) in reactions) {
        dest.writeString(key)
        if (value == null) {
          dest.writeInt(0)
        } else {
          dest.writeInt(1)
          value.writeToParcel(dest, flags)
        }
      }
    }
  }

  class CommentDtoCreator : Parcelable.Creator<CommentDto> {
    override fun createFromParcel(parcel: Parcel): CommentDto {
      // The !! on the first three strings relies on writeToParcel writing them from non-null
      // properties.
      return CommentDto(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          CommenterDto.CREATOR.createFromParcel(parcel),
          if (parcel.readInt() == 0) {
            null
          } else {
            val size = parcel.readInt()
            // LinkedHashMap keeps the entries in the order they were written.
            LinkedHashMap<String?, ReactionInfoDto?>(size).apply {
              repeat(size) {
                val key = parcel.readString()
                put(key, if (parcel.readInt() == 0) null else ReactionInfoDto.CREATOR.createFromParcel(parcel))
              }
            }
          }
      )
    }

    override fun newArray(size: Int): Array<CommentDto?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CommentDto> = CommentDtoCreator()
  }
}
