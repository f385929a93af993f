/*
 * Converts ProgressUserValues to and from a JSON object whose four integer properties, min, max,
 * goal and current, are all required. fromJson reads each known key through one shared int adapter
 * and skips unknown keys. After the object closes, it checks each property in turn and collects
 * every failure into one set before throwing a single JsonDataException. Only when the set is
 * empty are the four values passed to the constructor. toJson writes the same keys in the same
 * order.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ProgressUserValuesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProgressUserValues>() {
    /**
     * Each name's index is its branch number in fromJson, running from 0 for min to 3 for current.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("min", "max", "goal", "current")
    /**
     * All four properties share this adapter for the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!,
            emptySet(),
            "min",
        )

    /**
     * Each property has its own flag, so it is reported either in the loop, when the adapter
     * returns null, or after the loop, when its key never appeared, but never both. Example:
     * {"min":0,"max":10,"goal":4} ends with current null and its flag clear, so one message is
     * added for current and the call throws. An empty object yields four messages, joined by
     * newlines.
     */
    override fun fromJson(reader: JsonReader): ProgressUserValues {
        val jsonAdapterErrors = mutableSetOf<String?>()
        var min: Int? = null
        var max: Int? = null
        var goal: Int? = null
        var current: Int? = null
        // Each flag is set once a null value has been reported for its property
        var selectName2 = false
        var selectName3 = false
        var selectName4 = false
        var selectName5 = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    min = intAdapter.fromJson(reader)
                    if (min == null) {
                        jsonAdapterErrors += Util.missingProperty("min", "min", reader).message
                        selectName2 = true
                    }
                }
                1 -> {
                    max = intAdapter.fromJson(reader)
                    if (max == null) {
                        jsonAdapterErrors += Util.missingProperty("max", "max", reader).message
                        selectName3 = true
                    }
                }
                2 -> {
                    goal = intAdapter.fromJson(reader)
                    if (goal == null) {
                        jsonAdapterErrors += Util.missingProperty("goal", "goal", reader).message
                        selectName4 = true
                    }
                }
                3 -> {
                    current = intAdapter.fromJson(reader)
                    if (current == null) {
                        jsonAdapterErrors += Util.missingProperty("current", "current", reader).message
                        selectName5 = true
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // mutableSetOf keeps insertion order. Messages from the loop come first, in the order
        // their keys appeared, followed by these checks in the order min, max, goal, current.
        if (min == null && !selectName2) {
            jsonAdapterErrors += Util.unexpectedNull("min", "min", reader).message
        }
        if (max == null && !selectName3) {
            jsonAdapterErrors += Util.unexpectedNull("max", "max", reader).message
        }
        if (goal == null && !selectName4) {
            jsonAdapterErrors += Util.unexpectedNull("goal", "goal", reader).message
        }
        if (current == null && !selectName5) {
            jsonAdapterErrors += Util.unexpectedNull("current", "current", reader).message
        }
        // The four !! calls below depend on this throw, because any null property has already left
        // a message here.
        if (jsonAdapterErrors.isNotEmpty()) {
            throw com.squareup.moshi.JsonDataException(jsonAdapterErrors.joinToString("\n"))
        }
        // Arguments are passed by position, in the order min, max, goal, current.
        return ProgressUserValues(
            min!!,
            max!!,
            goal!!,
            current!!,
        )
    }

    /**
     * Writes the four keys in a fixed order. As the message says, a null value is rejected unless
     * the adapter is wrapped with nullSafe().
     */
    override fun toJson(
        writer: JsonWriter,
        value: ProgressUserValues?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("min")
        intAdapter.toJson(writer, value.min)
        writer.name("max")
        intAdapter.toJson(writer, value.max)
        writer.name("goal")
        intAdapter.toJson(writer, value.goal)
        writer.name("current")
        intAdapter.toJson(writer, value.current)
        writer.endObject()
    }

    /**
     * The capacity only presizes the builder, and the text is always
     * GeneratedJsonAdapter(ProgressUserValues).
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("ProgressUserValues").append(')')
        }
}
