/*
 * Carries the same session fields as BrideVan through an Android Parcel, with a plain workoutId
 * string in place of the workout template object. writeToParcel and CREATOR.createFromParcel form
 * one pair: the reader takes values back in exactly the order the writer put them, so the two must
 * change together. Strings go in directly, booleans go in as ints, and each nullable object, Int
 * or list goes in behind a 0/1 presence flag.
 */
package si.garratia.impactwrap.bridevan.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.time.LocalDateTime
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.SessionType

/**
 * Parcelable version of [BrideVan].
 */
@SuppressWarnings("TooManyFunctions", "LongParameterList")
data class BrideVanData(
    val unpackedSessionId: String?,
    val name: String,
    val localStartDate: LocalDateTime,
    val checkinId: String?,
    val canCheckin: Boolean,
    val inProgress: Boolean,
    val sessionId: String?,
    val trainerData: SessionTrainerData?,
    val checkinData: CheckInData?,
    @Json(name = "duration")
    val durationSeconds: Int?,
    @Json(name = "sessionType")
    val sessionTypeString: String,
    val media: List<Media>?,
    val tags: List<FeedTag>?,
    val difficulty: String?,
    val description: String?,
    val workoutId: String?
) : Parcelable {

    val sessionType: SessionType
        get() = SessionType.fromApiName(sessionTypeString)

    /**
     * 0 means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * A new field must be written and read at the same position in both methods, or every later
     * value is read from the wrong place.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(unpackedSessionId)
            writeString(name)
            // LocalDateTime goes in as a Serializable and is read back with readSerializable plus
            // a cast.
            writeSerializable(localStartDate)
            writeString(checkinId)
            // The reader treats any non-zero int as true.
            writeInt(if (canCheckin) 1 else 0)
            writeInt(if (inProgress) 1 else 0)
            writeString(sessionId)
            // Flag 0 stands for null; flag 1 is followed by the object's own parcel data, which
            // the reader passes to SessionTrainerData.CREATOR only after it sees 1.
            if (trainerData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                trainerData.writeToParcel(this, flags)
            }
            if (checkinData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                checkinData.writeToParcel(this, flags)
            }
            // A null Int needs a flag because writeInt cannot carry null: null writes just 0, and
            // a value of 90 writes 1 then 90.
            if (durationSeconds == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(durationSeconds)
            }
            writeString(sessionTypeString)
            if (media == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Lists are written as flag, size, then each element; two media items give 1, 2,
                // item, item. An empty list writes 1, 0 and comes back as an empty list, not null.
                writeInt(media.size)
                media.forEach {
                    writeParcelable(it, flags)
                }
            }
            if (tags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tags.size)
                tags.forEach {
                    writeParcelable(it, flags)
                }
            }
            // writeString takes null itself, so the nullable strings need no flag.
            writeString(difficulty)
            writeString(description)
            writeString(workoutId)
        }
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<BrideVanData> {

            @SuppressWarnings("ComplexMethod")
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): BrideVanData {
                val unpackedSessionId = parcel.readString()
                // name and the session type are asserted non-null, so a null in either slot throws
                // a NullPointerException.
                val name = parcel.readString()!!
                val localDateTime = parcel.readSerializable() as LocalDateTime
                val checkinId = parcel.readString()
                val canCheckin = parcel.readInt() != 0
                val inProgress = parcel.readInt() != 0
                val sessionId = parcel.readString()
                // Presence flags are read in the same order they were written: trainer, check-in,
                // duration, media, tags.
                val trainer = if (parcel.readInt() == 0) {
                    null
                } else {
                    SessionTrainerData.CREATOR.createFromParcel(parcel)
                }

                val checkInInfo = if (parcel.readInt() == 0) {
                    null
                } else {
                    CheckInData.CREATOR.createFromParcel(parcel)
                }

                val duration = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }

                val sessionType = parcel.readString()!!

                val media =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // n is the size written after the flag, and each element is read with this
                        // class's class loader.
                        val n = parcel.readInt()
                        (0 until n).map {
                            // readParcelable returns a nullable type, so the mapped list is cast
                            // to List<Media>; that unchecked cast is why UNCHECKED_CAST is
                            // suppressed.
                            parcel.readParcelable<Media>(BrideVanData::class.java.classLoader)
                        } as List<Media>
                    }

                val tags =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        val n = parcel.readInt()
                        (0 until n).map {
                            parcel.readParcelable<FeedTag>(
                                BrideVanData::class.java.classLoader
                            )
                        } as List<FeedTag>
                    }

                val difficulty = parcel.readString()
                val description = parcel.readString()
                // workoutId comes last, matching the final writeString.
                val workoutId = parcel.readString()

                return BrideVanData(
                    unpackedSessionId,
                    name,
                    localDateTime,
                    checkinId,
                    canCheckin,
                    inProgress,
                    sessionId,
                    trainer,
                    checkInInfo,
                    duration,
                    sessionType,
                    media,
                    tags,
                    difficulty,
                    description,
                    workoutId
                )
            }

            // Arrays start with every slot null.
            override fun newArray(size: Int) = arrayOfNulls<BrideVanData>(size)
        }
    }
}
