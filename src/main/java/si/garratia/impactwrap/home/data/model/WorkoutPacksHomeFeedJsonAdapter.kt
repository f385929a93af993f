/*
 * Reads and writes WorkoutPacksHomeFeed, whose only property is the required workoutPacks array of
 * packs. Parsing of the array is handed entirely to a list adapter looked up with the
 * SkipBadObjects qualifier and an ObjectId qualifier keyed on workoutPackId. This class only walks
 * the outer object, ignores other keys, and rejects a null or absent array with one
 * JsonDataException. Writing puts the list back under workoutPacks through that same adapter.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SkipBadObjects

class WorkoutPacksHomeFeedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkoutPacksHomeFeed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("workoutPacks")
    /**
     * The lookup needs a factory registered for this exact type and qualifier set, or Moshi throws
     * when this adapter is constructed.
     */
    private val listOfNullableEAtSkipBadObjectsAtObjectIdAdapter: JsonAdapter<List<HomeFeedItem.Pack>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                HomeFeedItem.Pack::class.java,
            ),
            setOf(
                SkipBadObjects(),
                ObjectId(idKey = arrayOf("workoutPackId")),
            ),
            "workoutPacks",
        )

    /**
     * Only workoutPacks, at index 0, is recognized, and every other name is skipped along with its
     * value. If workoutPacks appears twice, the later value wins, but an error recorded for an
     * earlier null still makes the call throw.
     */
    override fun fromJson(reader: JsonReader): WorkoutPacksHomeFeed {
        val jsonAdapterErrors = mutableSetOf<String?>()
        var workoutPacks: List<HomeFeedItem.Pack>? = null
        // Set once a null "workoutPacks" has been reported, so it is not reported again as absent
        var selectName = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    workoutPacks = listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.fromJson(reader)
                    // The flag set with this message keeps the absence check after the loop from
                    // reporting the same property again.
                    if (workoutPacks == null) {
                        jsonAdapterErrors += Util.missingProperty("workoutPacks", "workoutPacks", reader).message
                        selectName = true
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (workoutPacks == null && !selectName) {
            jsonAdapterErrors += Util.unexpectedNull("workoutPacks", "workoutPacks", reader).message
        }
        // Throws before the !! below can be reached with a null list.
        if (jsonAdapterErrors.isNotEmpty()) {
            throw com.squareup.moshi.JsonDataException(jsonAdapterErrors.joinToString("\n"))
        }
        return WorkoutPacksHomeFeed(
            workoutPacks = workoutPacks!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: WorkoutPacksHomeFeed?,
    ) {
        // As the message says, nullable values need this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("workoutPacks")
        listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.toJson(writer, value.workoutPacks)
        writer.endObject()
    }

    /**
     * The argument to buildString only presizes the builder, and the text is always
     * GeneratedJsonAdapter(WorkoutPacksHomeFeed).
     */
    override fun toString(): String =
        buildString(51) {
            append("GeneratedJsonAdapter(").append("WorkoutPacksHomeFeed").append(')')
        }
}
