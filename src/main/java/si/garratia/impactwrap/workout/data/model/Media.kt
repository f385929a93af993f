/*
 * Media holds one image or video attachment with its size and optional video link and duration. It
 * is read from JSON by its generated Moshi adapter and passed between Android components as a
 * Parcelable through a hand-written CREATOR. writeToParcel and createFromParcel must handle the
 * fields in the same order, or values shift into the wrong properties.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
@Suppress("ParcelCreator")
data class Media(
  val contentType: String,
  val width: Int,
  val height: Int,
  val url: String,
  val videoUrl: String?,
  val duration: Double?,
) : Parcelable {

  fun isVideo(): Boolean {
    // This is a case-sensitive substring test, so "video/mp4" returns true and "image/png" returns
    // false.
    return contentType.contains("video")
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    with(parcel) {
      writeString(contentType)
      writeInt(width)
      writeInt(height)
      writeString(url)
      writeString(videoUrl)
      // A 0/1 flag comes before the double so that a null duration can be restored;
      // createFromParcel reads the same flag before deciding whether to read a double.
      if (duration == null) {
        writeInt(0)
      } else {
        writeInt(1)
        writeDouble(duration)
      }
    }
  }

  class MediaCreator : Parcelable.Creator<Media> {
    override fun createFromParcel(parcel: Parcel): Media {
      // The !! on contentType and url throws if either comes back null from the parcel.
      return with(parcel) {
        Media(
            readString()!!,
            readInt(),
            readInt(),
            readString()!!,
            readString(),
            if (readInt() == 0) null else readDouble(),
        )
      }
    }

    override fun newArray(size: Int): Array<Media?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<Media> = MediaCreator()
  }
}
