/*
 * Reads and writes ProgressEntry JSON by hand with Moshi's reader and writer. fromJson makes one
 * pass over the object, sends each known key to one of three delegate adapters, skips other keys,
 * and collects every problem with the required type before throwing them together. toJson writes
 * the four keys in a fixed order through the same delegates. The delegates are built once from the
 * Moshi given to the constructor.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ProgressEntryJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProgressEntry>() {
    /**
     * The order of these names sets the indexes that selectName returns in fromJson: 0 is type, 1
     * title, 2 subtitle and 3 userValues.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "title", "subtitle",
        "userValues")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "type")

    /**
     * Title and subtitle share this one adapter, and any null it returns is stored without an
     * error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val nullableProgressUserValuesAdapter: JsonAdapter<ProgressUserValues?> =
        moshi.adapter(ProgressUserValues::class.java, emptySet(), "userValues")

    /**
     * A repeated key overwrites the earlier value. Errors go into a set, so an identical message
     * is kept once. Example: {"title":"A"} leaves type null with its flag clear, so the check
     * after the loop adds one message and the call throws.
     */
    override fun fromJson(reader: JsonReader): ProgressEntry {
        val jsonAdapterErrors = mutableSetOf<String?>()
        var type: String? = null
        var title: String? = null
        var subtitle: String? = null
        var userValues: ProgressUserValues? = null
        // Set once a null "type" has been reported, so it is not reported again as absent
        var selectName = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // A null type records its message at once and sets the flag, so the check
                    // after the loop does not add a second message. A later non-null type does not
                    // remove a message already recorded.
                    if (type == null) {
                        jsonAdapterErrors += Util.missingProperty("type", "type", reader).message
                        selectName = true
                    }
                }

                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    subtitle = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    userValues = nullableProgressUserValuesAdapter.fromJson(reader)
                }

                -1 -> {
                    // selectName returns -1 for any name not in options. The name and its whole
                    // value must both be consumed before hasNext is called again.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This branch is reached only when the type key never appeared at all.
        if (type == null && !selectName) {
            jsonAdapterErrors += Util.unexpectedNull("type", "type", reader).message
        }
        // The type!! below depends on this throw happening first.
        if (jsonAdapterErrors.isNotEmpty()) {
            throw com.squareup.moshi.JsonDataException(jsonAdapterErrors.joinToString("\n"))
        }
        return ProgressEntry(
            type = type!!,
            title = title,
            subtitle = subtitle,
            userValues = userValues
        )
    }

    /**
     * Writes all four keys on every call. Whether the null ones appear in the output is left to
     * the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value: ProgressEntry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.name("userValues")
        nullableProgressUserValuesAdapter.toJson(writer, value.userValues)
        writer.endObject()
    }

    /**
     * The capacity only presizes the builder, and the result is always
     * GeneratedJsonAdapter(ProgressEntry).
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ProgressEntry").append(')')
    }
}
