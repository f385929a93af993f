/*
 * Converts EmailRequest to and from JSON using Moshi's streaming reader and writer. Reading
 * matches each key against a fixed list of names and skips unknown keys. It gathers every null or
 * missing-field message into one set, and throws them together as one JsonDataException only after
 * the whole object has been read. Whether continueUri appeared decides which constructor call is
 * made, so an absent key falls back to the data class default. Writing always emits both fields,
 * in a fixed order.
 */
package si.garratia.impactwrap.oneplatform.logic.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class EmailRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EmailRequest>() {
    /**
     * selectName returns a position in this list, so 0 means identifier and 1 means continueUri in
     * fromJson; reordering the names would swap the branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("identifier", "continueUri")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "identifier")

    override fun fromJson(reader: JsonReader): EmailRequest {
        // Collects error messages so that several problems are reported in one exception; as a
        // set, a repeated identical message is kept only once.
        var set0 = emptySet<String?>()
        reader.beginObject()
        var identifier: String? = null
        var identifier_isNull: Boolean = false
        var continueUri: String? = null
        var continueUri_set: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val temp_identifier = stringAdapter.fromJson(reader)
                    if (temp_identifier == null) {
                        set0 = set0 + Util.unexpectedNull("identifier", "identifier", reader).message
                        identifier_isNull = true
                    } else {
                        identifier = temp_identifier
                    }
                }
                1 -> {
                    val temp_continueUri = stringAdapter.fromJson(reader)
                    if (temp_continueUri == null) {
                        set0 = set0 + Util.unexpectedNull("continueUri", "continueUri", reader).message
                    } else {
                        continueUri = temp_continueUri
                    }
                    // The field counts as present even when its value was null.
                    continueUri_set = true
                }
            }
        }
        reader.endObject()
        // An explicit null was already reported as unexpected, so the missing-property message is
        // added only when the key never appeared; for example, {"continueUri":"x"} yields exactly
        // one missing-identifier error.
        if (identifier == null && !identifier_isNull) {
            set0 = set0 + Util.missingProperty("identifier", "identifier", reader).message
        }
        if (set0.size != 0) {
            throw JsonDataException(set0.joinToString("\n"))
        }
        // Leaving continueUri out of the call lets the constructor apply its default; the !! here
        // cannot fail, because any null would already have caused the throw above.
        return if (continueUri_set) {
            EmailRequest(
                identifier = identifier!!,
                continueUri = continueUri!!
            )
        } else {
            EmailRequest(
                identifier = identifier!!
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: EmailRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identifier")
        stringAdapter.toJson(writer, value.identifier)
        writer.name("continueUri")
        stringAdapter.toJson(writer, value.continueUri)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("EmailRequest").append(')') }
}
