/*
 * Maps ProTip to and from JSON with Moshi, requiring title and subtitle as non-null strings and
 * accepting media as an optional list. One string adapter serves both text fields, and one list
 * adapter serves media. fromJson reads keys in any order and skips unknown ones. It gathers every
 * null or missing required field and throws them as one JsonDataException before building the
 * ProTip.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.Media

class ProTipJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProTip>() {

    /**
     * Indexes 0 to 2 in this list are the when branches in fromJson, so both must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "title",
            "subtitle",
            "media"
    )

    /**
     * Non-null String adapter, shared by title and subtitle.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "title")

    /**
     * ProTip accepts both a null list and null elements, so nothing read through this adapter is
     * checked afterwards.
     */
    private val nullableListOfNullableMediaAdapter: JsonAdapter<List<Media?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java),
            emptySet(), "media")

    public override fun fromJson(reader: JsonReader): ProTip {
        // A set, so a repeated identical message is reported once in the final exception.
        var errors: Set<String?> = emptySet()
        var title: String? = null
        // Set when the JSON value was null, so no missing-property error is added for it
        var title_wasNull = false
        var subtitle: String? = null
        var subtitle_wasNull = false
        var media: List<Media?>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // title
                    val _result = stringAdapter.fromJson(reader)
                    // A null title is recorded and flagged so the missing check below does not
                    // report it a second time.
                    if (_result != null) {
                        title = _result
                    } else {
                        errors = errors + Util.unexpectedNull("title", "title",
                                reader).message
                        title_wasNull = true
                    }
                }
                1 -> {
                    // subtitle
                    val _result = stringAdapter.fromJson(reader)
                    if (_result != null) {
                        subtitle = _result
                    } else {
                        errors = errors + Util.unexpectedNull("subtitle",
                                "subtitle", reader).message
                        subtitle_wasNull = true
                    }
                }
                2 -> {
                    // media
                    media = nullableListOfNullableMediaAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire value of the unknown key, nested structures
                    // included.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"title": "Stretch"} passes title but fails with one message, that subtitle is
        // missing; media may be absent without error.
        if (title == null && !title_wasNull) {
            errors = errors + Util.missingProperty("title", "title", reader).message
        }
        if (subtitle == null && !subtitle_wasNull) {
            errors = errors + Util.missingProperty("subtitle", "subtitle", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        // title!! and subtitle!! hold because a null in either put a message in errors, and the
        // throw above ran.
        return ProTip(
            title = title!!,
            subtitle = subtitle!!,
            media = media
        )
    }

    public override fun toJson(writer: JsonWriter, value_: ProTip?) {
        // A null ProTip is refused; wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        value_.let { value__ ->
            writer.beginObject()
            writer.name("title")
            stringAdapter.toJson(writer, value__.title)
            writer.name("subtitle")
            stringAdapter.toJson(writer, value__.subtitle)
            writer.name("media")
            nullableListOfNullableMediaAdapter.toJson(writer, value__.media)
            writer.endObject()
        }
    }

    /**
     * Returns GeneratedJsonAdapter(ProTip); the buildString argument only sizes the builder
     * initially.
     */
    public override fun toString(): String = buildString(29) {
            append("GeneratedJsonAdapter(").append("ProTip").append(')')
        }
}
