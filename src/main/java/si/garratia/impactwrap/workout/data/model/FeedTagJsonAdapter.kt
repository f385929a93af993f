/*
 * Converts FeedTag to and from a JSON object whose three string keys, name, backgroundColor and
 * textColor, are all required and non-null. toJson writes them in that fixed order through one
 * shared String adapter. fromJson reads the whole object first, tracking for each field both its
 * value and a flag for an explicit null. It then checks for absent keys and throws a single
 * JsonDataException listing every problem, one per line. Because errors is a set, identical
 * messages appear once.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class FeedTagJsonAdapter(moshi: Moshi) : JsonAdapter<FeedTag>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "name",
        "backgroundColor",
        "textColor"
    )

    /**
     * Shared by all three fields; the name argument names only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    override fun toJson(writer: JsonWriter, value: FeedTag?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("backgroundColor")
        stringAdapter.toJson(writer, value.backgroundColor)
        writer.name("textColor")
        stringAdapter.toJson(writer, value.textColor)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FeedTag {
        var name: String? = null
        var nameSet = false
        var backgroundColor: String? = null
        var backgroundColorSet = false
        var textColor: String? = null
        var textColorSet = false
        var errors: Set<String?> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _tmp = stringAdapter.fromJson(reader)
                    if (_tmp != null) {
                        name = _tmp
                    } else {
                        // The flag means the key was present but null, which stops the absence
                        // check after the loop from reporting this field twice.
                        nameSet = true
                        errors += Util.unexpectedNull("name", "name", reader).message
                    }
                }
                1 -> {
                    val _tmp = stringAdapter.fromJson(reader)
                    if (_tmp != null) {
                        backgroundColor = _tmp
                    } else {
                        backgroundColorSet = true
                        errors += Util.unexpectedNull(
                            "backgroundColor",
                            "backgroundColor",
                            reader
                        ).message
                    }
                }
                2 -> {
                    val _tmp = stringAdapter.fromJson(reader)
                    if (_tmp != null) {
                        textColor = _tmp
                    } else {
                        textColorSet = true
                        errors += Util.unexpectedNull("textColor", "textColor", reader).message
                    }
                }
                -1 -> {
                    // Keys outside options are skipped together with their values, so extra fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        // Example: {"name":"x","textColor":null} gives one unexpected-null message for textColor
        // and one missing-property message for backgroundColor, and both are thrown together.
        if (name == null && !nameSet) {
            errors += Util.missingProperty("name", "name", reader).message
        }
        if (backgroundColor == null && !backgroundColorSet) {
            errors += Util.missingProperty("backgroundColor", "backgroundColor", reader).message
        }
        if (textColor == null && !textColorSet) {
            errors += Util.missingProperty("textColor", "textColor", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        }
        // Each assertion holds because any field still null at this point has added a message, and
        // a non-empty set throws above.
        return FeedTag(
            name = name!!,
            backgroundColor = backgroundColor!!,
            textColor = textColor!!
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FeedTag)"
    }
}
