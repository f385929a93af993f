/*
 * Converts ClaimPackRequest to and from JSON for Moshi, field by field. fromJson walks the object
 * once and matches each name against a fixed options table. It collects every problem as a message
 * and throws them together at the end, so one failure reports all bad fields. toJson writes both
 * fields in a fixed order through the shared String adapter.
 */
package si.garratia.impactwrap.workoutpack.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ClaimPackRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClaimPackRequest>() {
    /**
     * The index of each name here is its case in fromJson: sku is 0 and txId is 1. A new field
     * must be appended here and given a matching case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sku",
        "txId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sku")

    override fun toString(): String = "GeneratedJsonAdapter(ClaimPackRequest)"

    override fun fromJson(reader: JsonReader): ClaimPackRequest {
        var sku: String? = null
        var txId: String? = null
        var errors = emptySet<String?>()
        // Marks a field that appeared with an explicit null, so the end checks report it as an
        // unexpected null and not also as missing.
        var sku_isUnset = false
        var txId_isUnset = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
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
                    val txId2 = stringAdapter.fromJson(reader)
                    if (txId2 == null) {
                        errors = errors + Util.unexpectedNull("txId", "txId", reader).message
                        txId_isUnset = true
                    } else {
                        txId = txId2
                    }
                }
            }
        }
        reader.endObject()
        // Example: {"sku":"a"} yields one missing-property error, for txId.
        // {"sku":null,"txId":"t"} yields one unexpected-null error and no missing error.
        if (sku == null && !sku_isUnset) {
            errors = errors + Util.missingProperty("sku", "sku", reader).message
        }
        if (txId == null && !txId_isUnset) {
            errors = errors + Util.missingProperty("txId", "txId", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The assertions hold because any null field has already added an error and thrown above.
        return ClaimPackRequest(
            sku = sku!!,
            txId = txId!!
        )
    }

    override fun toJson(writer: JsonWriter, value: ClaimPackRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sku")
        stringAdapter.toJson(writer, value.sku)
        writer.name("txId")
        stringAdapter.toJson(writer, value.txId)
        writer.endObject()
    }
}
