/*
 * Reads and writes BackgroundMedia as JSON through Moshi, with contentType and url as required
 * non-null strings and duration, width and height as optional numbers. fromJson walks the object
 * once, routes each known key by its index in the options list to a String or nullable Double
 * adapter, and skips unknown keys. It gathers every null or absent required field into one set of
 * messages before it either builds the object or throws. toJson writes all five keys in a fixed
 * order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class BackgroundMediaJsonAdapter(moshi: Moshi) : JsonAdapter<BackgroundMedia>() {
    /**
     * The order of these names fixes the indexes 0 to 4 that selectName returns and the when
     * branches match; unknown keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contentType", "url", "duration", "width", "height")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contentType")
    /**
     * The boxed Double class lets this adapter read and write null for the three optional numbers.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "duration")

    override fun fromJson(reader: JsonReader): BackgroundMedia? {
        var contentType: String? = null
        var errors: Set<String?> = emptySet()
        // These flags mark a required key that was present but null, so the checks after the loop
        // do not also report it as missing.
        var hasContentTypeError: Boolean = false
        var hasUrlError: Boolean = false
        var url: String? = null
        var duration: Double? = null
        var width: Double? = null
        var height: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        val message: String? = Util.unexpectedNull("contentType", "contentType", reader).message
                        errors = errors + message
                        hasContentTypeError = true
                    } else {
                        contentType = value
                    }
                }

                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        val message: String? = Util.unexpectedNull("url", "url", reader).message
                        errors = errors + message
                        hasUrlError = true
                    } else {
                        url = value
                    }
                }

                // Optional numbers accept null as is, and a repeated key overwrites the earlier
                // value.
                2 -> duration = nullableDoubleAdapter.fromJson(reader)
                3 -> width = nullableDoubleAdapter.fromJson(reader)
                4 -> height = nullableDoubleAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // A property that was explicitly null has already been reported; only report it as missing otherwise.
        if ((contentType == null) and hasContentTypeError.not()) {
            val message: String? = Util.missingProperty("contentType", "contentType", reader).message
            errors = errors + message
        }
        if ((url == null) and hasUrlError.not()) {
            val message: String? = Util.missingProperty("url", "url", reader).message
            errors = errors + message
        }
        // Example: {"url":"a"} lacks contentType, so one missing-property message makes the set
        // non-empty and the method throws; when the set is empty both strings were assigned and
        // the !! calls cannot fail.
        if (errors.isEmpty()) {
            return BackgroundMedia(
                contentType = contentType!!,
                url = url!!,
                duration = duration,
                width = width,
                height = height,
            )
        } else {
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    override fun toJson(writer: JsonWriter, media: BackgroundMedia?) {
        if (media == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contentType")
        stringAdapter.toJson(writer, media.contentType)
        writer.name("url")
        stringAdapter.toJson(writer, media.url)
        writer.name("duration")
        nullableDoubleAdapter.toJson(writer, media.duration)
        writer.name("width")
        nullableDoubleAdapter.toJson(writer, media.width)
        writer.name("height")
        nullableDoubleAdapter.toJson(writer, media.height)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BackgroundMedia)"
}
