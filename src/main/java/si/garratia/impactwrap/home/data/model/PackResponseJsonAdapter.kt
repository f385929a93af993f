/*
 * Reads and writes a PackResponse, a JSON object whose only required key is packData. The nested
 * value is handed to whatever adapter Moshi supplies for HomeFeedItem.Pack. fromJson skips every
 * other key and throws one JsonDataException if packData is null or absent. toJson writes the
 * single key and refuses a null PackResponse.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.home.data.model.HomeFeedItem.Pack

class PackResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PackResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
            "packData"
    )

    /**
     * Resolved once at construction, so Moshi must already be able to build an adapter for Pack
     * when this adapter is created.
     */
    private val packAdapter: JsonAdapter<Pack> =
            moshi.adapter(Pack::class.java, emptySet(), "packData")

    public override fun fromJson(reader: JsonReader): PackResponse {
        var errors: Set<String?> = emptySet()
        var packData: Pack? = null
        // Set when the JSON value was null, so no missing-property error is added for it
        var packData_wasNull = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // packData
                    val _result = packAdapter.fromJson(reader)
                    if (_result != null) {
                        packData = _result
                    } else {
                        errors = errors + Util.unexpectedNull("packData",
                                "packData", reader).message
                        packData_wasNull = true
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, nested structures included, before the
                    // loop moves to the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"other": 1} skips the unknown key and leaves packData null and unflagged, so
        // parsing fails with a missing-property error for packData.
        if (packData == null && !packData_wasNull) {
            errors = errors + Util.missingProperty("packData", "packData", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        // packData!! holds because any null packData added an error, and the check above threw.
        return PackResponse(
            packData = packData!!
        )
    }

    public override fun toJson(writer: JsonWriter, value_: PackResponse?) {
        // Null input is refused; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.let { value__ ->
            writer.beginObject()
            writer.name("packData")
            packAdapter.toJson(writer, value__.packData)
            writer.endObject()
        }
    }

    public override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("PackResponse").append(')')
        }
}
