/*
 * Converts between JSON objects and Link, which needs two non-null strings, text and url. fromJson
 * reads keys in any order and skips unknown ones. It collects a message for each field that is
 * null or absent, then throws one JsonDataException listing them all once the object is closed.
 * toJson writes text, then url.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

@Suppress("MagicNumber")
public class LinkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Link>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "url")

    /**
     * One String adapter serves both fields because they share a type and carry no qualifiers.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "text")

    override fun fromJson(reader: JsonReader): Link {
        var text: String? = null
        var url: String? = null
        var urlWasNull = false
        var textWasNull = false
        var errors = emptySet<String?>()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // text
                    val value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors +=
                            Util.unexpectedNull("text", "text", reader).message
                        textWasNull = true
                    } else {
                        text = value_
                    }
                }

                1 -> {
                    // url
                    val value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors +=
                            Util.unexpectedNull("url", "url", reader).message
                        urlWasNull = true
                    } else {
                        url = value_
                    }
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each required field is checked on its own, so errors can hold two messages:
        // {"text":null} gives an unexpected-null message for text and a missing-property message
        // for url, joined by a newline.
        if ((text == null).and(!textWasNull)) {
            errors +=
                Util.missingProperty("text", "text", reader).message
        }
        if ((url == null).and(!urlWasNull)) {
            errors +=
                Util.missingProperty("url", "url", reader).message
        }
        return if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        } else {
            // Reaching this branch means errors is empty, so both fields were set to non-null
            // values and neither !! can throw.
            Link(
                text = text!!,
                url = url!!
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: Link?) {
        // A null Link is rejected outright; callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Link").append(')')
    }
}
