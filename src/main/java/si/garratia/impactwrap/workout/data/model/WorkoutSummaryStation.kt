/*
 * Parcels a named station and its optional list of rounds by hand. Writing and reading follow the
 * same fixed order: the name, a presence flag for rounds, then a count and each round.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutSummaryStation constructor(val name: String,
                                             val rounds: List<WorkoutSummaryRound>?) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. A flag of 0 gives null rounds; otherwise a
     * count follows, then that many rounds, each rebuilt with the WorkoutSummaryRound creator. A
     * null name in the parcel makes the !! throw.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            if (source.readInt() == 0) null else mutableListOf<WorkoutSummaryRound>().also {
                repeat(source.readInt()) {_->
                    it.add(kotlinx.parcelize.parcelableCreator<WorkoutSummaryRound>().createFromParcel(source))
                }
            }
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(name)
        // The elvis branch runs only when rounds is null, because the let block ends with forEach
        // and so yields Unit. An empty list writes 1 and then 0.
        rounds?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach {
                it.writeToParcel(this, flags)
            }
        } ?: writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutSummaryStation> = object : Parcelable.Creator<WorkoutSummaryStation> {
            override fun createFromParcel(source: Parcel): WorkoutSummaryStation = WorkoutSummaryStation(source)
            override fun newArray(size: Int): Array<WorkoutSummaryStation?> = arrayOfNulls(size)
        }
    }
}
