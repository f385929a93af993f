/*
 * Maps FavoriteBagItemResponse to the JSON keys bagNumber and displayName, which carry the itemId
 * and itemName properties. Both fields use boxed, nullable Moshi adapters and have no required
 * check. A missing key or a JSON null therefore reads as null, and the object is built from
 * whatever was found.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FavoriteBagItemResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteBagItemResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "bagNumber",
        "displayName"
    )

    /**
     * Int::class.javaObjectType asks Moshi for the boxed Integer adapter, which accepts JSON null
     * where the primitive int adapter would not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(), "bagNumber"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "displayName"
    )

    override fun toJson(writer: JsonWriter, value: FavoriteBagItemResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("bagNumber")
        nullableIntAdapter.toJson(writer, value.itemId)
        writer.name("displayName")
        nullableStringAdapter.toJson(writer, value.itemName)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FavoriteBagItemResponse {
        var bagNumber: Int? = null
        var displayName: String? = null
        var errors: Set<String?> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Positions follow options: 0 is bagNumber and 1 is displayName; a repeated key
                // overwrites the earlier value.
                0 ->
                    bagNumber = nullableIntAdapter.fromJson(reader)
                1 ->
                    displayName = nullableStringAdapter.fromJson(reader)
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
        // Arguments are positional, so bagNumber fills the first constructor parameter, the one
        // written out as itemId.
        return FavoriteBagItemResponse(bagNumber, displayName)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FavoriteBagItemResponse)"
    }
}
