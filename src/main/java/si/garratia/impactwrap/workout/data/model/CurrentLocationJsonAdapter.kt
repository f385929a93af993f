/*
 * Converts CurrentLocation to and from a JSON object with the keys latitude, longitude and radius,
 * where radius carries the accuracy property. One boxed Double adapter from Moshi serves all three
 * keys, so any of them may be absent or JSON null and then stays null. Reading walks the object
 * once, matching keys through the prepared options and skipping every other key.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CurrentLocationJsonAdapter(moshi: Moshi) : JsonAdapter<CurrentLocation>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "latitude",
        "longitude",
        "radius"
    )

    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType, emptySet(),
        "latitude"
    )

    /**
     * Throws for a null value; wrapping the adapter with nullSafe() makes Moshi write JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: CurrentLocation?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("latitude")
        nullableDoubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        nullableDoubleAdapter.toJson(writer, value.longitude)
        writer.name("radius")
        // accuracy is written under the key radius, and fromJson reads that key back into the
        // third constructor argument.
        nullableDoubleAdapter.toJson(writer, value.accuracy)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): CurrentLocation {
        var latitude: Double? = null
        var longitude: Double? = null
        var radius: Double? = null
        var errors: Set<String?> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, 0 to 2, or -1 for any other name; if a
            // key repeats, the last value wins.
            when (reader.selectName(options)) {
                0 ->
                    latitude = nullableDoubleAdapter.fromJson(reader)
                1 ->
                    longitude = nullableDoubleAdapter.fromJson(reader)
                2 ->
                    radius = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()

        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        }
        return CurrentLocation(latitude, longitude, radius)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CurrentLocation)"
    }
}
