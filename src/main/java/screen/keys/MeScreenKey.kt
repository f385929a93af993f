/*
 * Identifies the Me screen in navigation by a tag and makes it parcelable so it can be saved and
 * restored.
 */
package screen.keys

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID
import navigation.keys.ScreenKey
import navigation.keys.TaggedKey

/**
 * Without an explicit tag each key gets a random UUID, so two default-constructed keys differ.
 */
data class MeScreenKey(
    override val tag: String = UUID.randomUUID().toString(),
) : ScreenKey(), TaggedKey, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(tag)
    }

    private class MeScreenKeyCreator : Parcelable.Creator<MeScreenKey> {
        /**
         * Reads back the single string that writeToParcel wrote; a null tag throws here.
         */
        override fun createFromParcel(parcel: Parcel): MeScreenKey =
            MeScreenKey(parcel.readString()!!)

        override fun newArray(size: Int): Array<MeScreenKey?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<MeScreenKey> = MeScreenKeyCreator()
    }
}
