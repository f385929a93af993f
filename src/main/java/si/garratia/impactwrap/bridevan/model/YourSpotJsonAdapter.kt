/*
 * Converts YourSpot to and from a JSON object with the keys bagNumber and stationName, handing
 * each value to a Moshi adapter for a boxed Int or a String. Reading matches each key to its
 * position in the options table, and the when branches depend on that order. A key that is absent
 * leaves its property null, and an unknown key is skipped. Writing emits both keys in the same
 * fixed order.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class YourSpotJsonAdapter(
    moshi: Moshi
) : JsonAdapter<YourSpot>() {

    /**
     * Index 0 is bagNumber and index 1 is stationName, and fromJson relies on exactly these
     * positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("bagNumber", "stationName")

    /**
     * The boxed Integer class is used so that a value can be read into an Int? rather than a
     * primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "bagNumber")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "stationName")

    override fun fromJson(reader: JsonReader): YourSpot {
        var localJsonDataException: Set<String?> = emptySet()
        var result0: Int? = null
        var result1: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Dropping both the name and its value puts the reader at the next key, so
                    // unknown fields never stop the loop.
                    reader.skipName()
                    reader.skipValue()
                }
                // If the same key appears twice, the later value overwrites the earlier one.
                0 -> result0 = nullableIntAdapter.fromJson(reader)
                1 -> result1 = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        if (localJsonDataException.isNotEmpty()) {
            throw JsonDataException(localJsonDataException.joinToString(separator = "\n"))
        }

        return YourSpot(
            bagNumber = result0,
            stationName = result1
        )
    }

    override fun toJson(writer: JsonWriter, value: YourSpot?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bagNumber")
        nullableIntAdapter.toJson(writer, value.bagNumber)
        writer.name("stationName")
        nullableStringAdapter.toJson(writer, value.stationName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(YourSpot)"
}
