/*
 * Describes one background medium by content type, URL and optional duration, width and height,
 * and copies it into an Android Parcel in a fixed field order that the nested creator reads back
 * in the same order.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BackgroundMedia(
    val contentType: String,
    val url: String,
    val duration: Double?,
    val width: Double?,
    val height: Double?
) : Parcelable {
    /**
     * The test is a case-sensitive prefix match, so "image/png" counts but "Image/png" does not.
     */
    fun isImage(): Boolean {
        return contentType.startsWith("image")
    }

    fun isVideo(): Boolean {
        return contentType.startsWith("video")
    }

    // Each nullable value is preceded by a 0/1 presence flag.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contentType)
        out.writeString(url)
        // Example: duration null and width 1080.0 write 0, then 1 and 1080.0.
        if (duration == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeDouble(duration)
        }
        if (width == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeDouble(width)
        }
        if (height == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeDouble(height)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        public final val CREATOR: Parcelable.Creator<BackgroundMedia> = BackgroundMediaCreator()

    }

    class BackgroundMediaCreator: Parcelable.Creator<BackgroundMedia> {
        constructor() : super()

        override fun createFromParcel(parcel: Parcel): BackgroundMedia {
            // Arguments are read left to right in write order; both !! calls hold because the two
            // strings are non-null when written.
            return BackgroundMedia(parcel.readString()!!, parcel.readString()!!, if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble(), if (parcel.readInt() == 0) null else parcel.readDouble())
        }

        override fun newArray(size: Int): Array<BackgroundMedia?> = arrayOfNulls<BackgroundMedia>(size)
    }
}
