/*
 * Converts CustomRender to and from a JSON object that holds a single required boolean,
 * highlighted. Reading gathers error messages in a set instead of failing at the first problem. It
 * then throws one JsonDataException whose messages are joined by newlines, and both an explicit
 * null and a missing key count as errors. Writing always emits highlighted through the primitive
 * boolean adapter.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class CustomRenderJsonAdapter(moshi: Moshi) :
    JsonAdapter<CustomRender>() {
    private val options =
        JsonReader.Options.of(
            "highlighted"
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            setOf(),
            "highlighted"
        )

    override fun fromJson(reader: JsonReader): CustomRender {
        var localJsonDataException = setOf<String?>()

        var result0: Boolean?

        reader.beginObject()

        var value0: Boolean? = null
        // flag0 records that highlighted arrived as an explicit null, so the later
        // missing-property check does not add a second message for the same key.
        var flag0 = false

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val originalValue = booleanAdapter.fromJson(reader)
                    when (originalValue) {
                        null -> {
                            // For example, {"highlighted": null} adds one unexpected-null message
                            // and sets flag0, and the loop still goes on to consume any remaining
                            // keys.
                            localJsonDataException = localJsonDataException.plus(
                                Util.unexpectedNull("highlighted", "highlighted", reader).message
                            )
                            flag0 = true
                        }
                        else -> {
                            // A repeated key overwrites the earlier value.
                            value0 = originalValue
                        }
                    }
                }
            }
        }
        reader.endObject()

        // result0 always ends up equal to value0, because takeUnless only gives null when value0
        // is already null.
        result0 =
            (value0).takeUnless { (value0 == null).and(flag0.not()) }

        // A missing property is only reported when no explicit null was already reported.
        if (value0 == null && !flag0) {
            localJsonDataException = localJsonDataException.plus(
                Util.missingProperty(
                    "highlighted",
                    "highlighted",
                    reader
                ).message
            )
        }

        // For example, {} produces only the missing-property message, so the exception text is
        // that single line.
        if (localJsonDataException.isNotEmpty()) {
            throw JsonDataException(localJsonDataException.joinToString(separator = "\n"))
        }

        // The assertion cannot fail here. A null value0 always added a message earlier, either an
        // explicit null or a missing key, and that message caused the throw above.
        return CustomRender(
            result0!!
        )
    }

    override fun toJson(writer: JsonWriter, value: CustomRender?) {
        // A null CustomRender is rejected here, so callers must wrap this adapter with nullSafe()
        // to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("highlighted")
        booleanAdapter.toJson(writer, value.highlighted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CustomRender)"
}
