/*
 * Converts WorkoutHomeFeed to and from a JSON object with one required items array of workouts.
 * The list adapter is requested together with the SkipBadObjects and ObjectId qualifiers, so
 * whichever adapter Moshi has for that annotated list decides how the elements are read. This
 * class only checks that a list came back. A null or missing items ends in a JsonDataException,
 * and toJson writes the list back under the same key through the same adapter.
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

class WorkoutHomeFeedJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WorkoutHomeFeed>() {
    private val options: JsonReader.Options = JsonReader.Options.of("items")
    /**
     * Moshi matches this request on both the list type and the qualifier set. If no registered
     * factory accepts that combination, the lookup throws and this adapter cannot be constructed.
     * ObjectId is given workoutId as its key here.
     */
    private val listOfNullableEAtSkipBadObjectsAtObjectIdAdapter: JsonAdapter<List<HomeFeedItem.Workout>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                HomeFeedItem.Workout::class.java,
            ),
            setOf(
                SkipBadObjects(),
                ObjectId(idKey = arrayOf("workoutId")),
            ),
            "items",
        )

    /**
     * Example: {"items":[],"cursor":"x"} skips cursor and returns an empty list. {} leaves items
     * null with the flag clear, so one message is recorded after the loop and the call throws.
     */
    override fun fromJson(reader: JsonReader): WorkoutHomeFeed {
        val jsonAdapterErrors = mutableSetOf<String?>()
        var items: List<HomeFeedItem.Workout>? = null
        // Set once a null "items" has been reported, so it is not reported again as absent
        var selectName = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    items = listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.fromJson(reader)
                    // A null list is reported here and flagged, so the check after the loop stays
                    // silent for it.
                    if (items == null) {
                        jsonAdapterErrors += Util.missingProperty("items", "items", reader).message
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
        if (items == null && !selectName) {
            jsonAdapterErrors += Util.unexpectedNull("items", "items", reader).message
        }
        // The items!! below depends on this throw whenever items is still null.
        if (jsonAdapterErrors.isNotEmpty()) {
            throw com.squareup.moshi.JsonDataException(jsonAdapterErrors.joinToString("\n"))
        }
        return WorkoutHomeFeed(
            items = items!!,
        )
    }

    /**
     * As the message says, a null feed is rejected unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value: WorkoutHomeFeed?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("items")
        listOfNullableEAtSkipBadObjectsAtObjectIdAdapter.toJson(writer, value.items)
        writer.endObject()
    }

    /**
     * The capacity only presizes the builder, and the text is always
     * GeneratedJsonAdapter(WorkoutHomeFeed).
     */
    override fun toString(): String =
        buildString(45) {
            append("GeneratedJsonAdapter(").append("WorkoutHomeFeed").append(')')
        }
}
