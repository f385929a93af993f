/*
 * Serialises PendingItem for Moshi, with sku and packId required and lastTxId and txId optional.
 * fromJson reads keys in any order through an options table and skips unknown keys. It collects
 * errors for the required fields only and throws them together after the object closes. toJson
 * writes the four fields in declaration order and sends the optional ones through the nullable
 * adapter.
 */
package si.garratia.impactwrap.workoutpack.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PendingItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PendingItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sku",
        "packId",
        "lastTxId",
        "txId")

    /**
     * Serves the required fields; a JSON null it returns is reported as an error rather than
     * stored.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")

    /**
     * Reads the same String type as stringAdapter, but its results are stored even when null,
     * which is what makes the last two fields optional.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "lastTxId")

    override fun toString(): String = "GeneratedJsonAdapter(PendingItem)"

    override fun fromJson(reader: JsonReader): PendingItem {
        var sku: String? = null
        var packId: String? = null
        var lastTxId: String? = null
        var txId: String? = null
        var errors = emptySet<String?>()
        // Only the required fields carry these flags; the optional ones have no missing or null
        // checks.
        var sku_isUnset = false
        var packId_isUnset = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val sku2 = stringAdapter.fromJson(reader)
                    if (sku2 == null) {
                        errors = errors + Util.unexpectedNull("sku", "sku", reader).message
                        sku_isUnset = true
                    } else {
                        sku = sku2
                    }
                }
                1 -> {
                    val packId2 = stringAdapter.fromJson(reader)
                    if (packId2 == null) {
                        errors = errors + Util.unexpectedNull("packId", "packId", reader).message
                        packId_isUnset = true
                    } else {
                        packId = packId2
                    }
                }
                // A missing or null lastTxId or txId simply stays null and raises no error; if a
                // key repeats, the last value wins.
                2 -> lastTxId = nullableStringAdapter.fromJson(reader)
                3 -> txId = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"sku":"s","txId":"t"} fails with one missing-property error, for packId.
        // {"sku":"s","packId":"p"} succeeds with both transaction ids null.
        if (sku == null && !sku_isUnset) {
            errors = errors + Util.missingProperty("sku", "sku", reader).message
        }
        if (packId == null && !packId_isUnset) {
            errors = errors + Util.missingProperty("packId", "packId", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The assertions on sku and packId cannot fail, because a null in either one has already
        // thrown.
        return PendingItem(
            sku = sku!!,
            packId = packId!!,
            lastTxId = lastTxId,
            txId = txId
        )
    }

    override fun toJson(writer: JsonWriter, value: PendingItem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("packId")
        stringAdapter.toJson(writer, value.packId)
        writer.name("lastTxId")
        nullableStringAdapter.toJson(writer, value.lastTxId)
        writer.name("txId")
        nullableStringAdapter.toJson(writer, value.txId)
        writer.endObject()
    }
}
