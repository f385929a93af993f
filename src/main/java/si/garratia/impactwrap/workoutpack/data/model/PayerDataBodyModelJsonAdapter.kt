/*
 * Reads and writes PayerDataBodyModel as a JSON object with a single payment field. The nested
 * object is handed to the adapter Moshi supplies for ClaimPackRequest. fromJson skips unknown keys
 * and gathers errors, then throws once after the object is closed. toJson rejects a null value
 * outright and writes the one key.
 */
package si.garratia.impactwrap.workoutpack.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class PayerDataBodyModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PayerDataBodyModel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("payment")

    /**
     * Resolved through Moshi, so nested parsing and its failures come from whatever adapter Moshi
     * holds for ClaimPackRequest. An exception thrown inside that call leaves this method before
     * its own error collection.
     */
    private val claimPackRequestAdapter: JsonAdapter<ClaimPackRequest> = moshi.adapter(ClaimPackRequest::class.java,
        emptySet(), "payment")

    override fun toString(): String = "GeneratedJsonAdapter(PayerDataBodyModel)"

    override fun fromJson(reader: JsonReader): PayerDataBodyModel {
        var payment: ClaimPackRequest? = null
        var errors = emptySet<String?>()
        var payment_isUnset = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val payment2 = claimPackRequestAdapter.fromJson(reader)
                    if (payment2 == null) {
                        errors = errors + Util.unexpectedNull("payment", "payment", reader).message
                        payment_isUnset = true
                    } else {
                        payment = payment2
                    }
                }
            }
        }
        reader.endObject()
        // Example: {} adds a missing-property error. {"payment":null} adds only the
        // unexpected-null error, because payment_isUnset suppresses this check.
        if (payment == null && !payment_isUnset) {
            errors = errors + Util.missingProperty("payment", "payment", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // payment is non-null here, since every path that leaves it null has thrown above.
        return PayerDataBodyModel(
            payment = payment!!
        )
    }

    override fun toJson(writer: JsonWriter, value: PayerDataBodyModel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payment")
        claimPackRequestAdapter.toJson(writer, value.payment)
        writer.endObject()
    }
}
