/*
 * Serializes Exercise as a JSON object with required strings type and title and an optional
 * objective handled by Moshi's Objective adapter. fromJson reads every key before validating. For
 * each required field it records either the value or a flag for an explicit null, then adds a
 * missing-property message for fields never seen. All messages are thrown together, joined by
 * newlines, in one JsonDataException.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class ExerciseJsonAdapter(moshi: Moshi) : JsonAdapter<Exercise>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type",
        "title",
        "objective"
    )

    /**
     * One String adapter reads and writes both type and title; the name passed is only the first
     * field it serves.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "type"
    )

    private val nullableObjectiveAdapter: JsonAdapter<Objective?> = moshi.adapter(
        Objective::class.java, emptySet(), "objective"
    )

    override fun toJson(writer: JsonWriter, value: Exercise?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("objective")
        nullableObjectiveAdapter.toJson(writer, value.objective)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): Exercise {
        var type: String? = null
        var typeSet = false
        var title: String? = null
        var titleSet = false
        var objective: Objective? = null
        var errors: Set<String?> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _tmp = stringAdapter.fromJson(reader)
                    if (_tmp != null) {
                        type = _tmp
                    } else {
                        typeSet = true
                        errors += Util.unexpectedNull("type", "type", reader).message
                    }
                }
                1 -> {
                    val _tmp = stringAdapter.fromJson(reader)
                    if (_tmp != null) {
                        title = _tmp
                    } else {
                        titleSet = true
                        errors += Util.unexpectedNull("title", "title", reader).message
                    }
                }
                // objective has no required check: an absent key, or a value the Objective adapter
                // returns as null, leaves it null.
                2 ->
                    objective = nullableObjectiveAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        // Example: {"type":"run","title":null} ends with type set, title null and titleSet true,
        // so only the unexpected-null message for title is thrown. {"type":"run"} leaves titleSet
        // false and yields the missing-property message instead.
        if (type == null && !typeSet) {
            errors += Util.missingProperty("type", "type", reader).message
        }
        if (title == null && !titleSet) {
            errors += Util.missingProperty("title", "title", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        }
        return Exercise(
            type = type!!,
            title = title!!,
            objective = objective
        )
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Exercise)"
    }
}
