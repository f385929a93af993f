/*
 * Converts WorkoutShareDimens to and from a JSON object with the integer keys width and height.
 * Reading accepts the keys in any order and ignores any others. It collects a message for each key
 * that is null or absent and throws all of them together once the object has been read. Writing
 * emits width and then height.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class WorkoutShareDimensJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutShareDimens>() {
    /**
     * Index 0 is width and index 1 is height in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")

    /**
     * The same primitive int adapter reads and writes both dimensions.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "width")

    override fun fromJson(reader: JsonReader): WorkoutShareDimens {
        var errors: Set<String> = emptySet()
        reader.beginObject()

        var width: Int? = null
        var widthError = false
        var height: Int? = null
        var heightError = false
        // A repeated key keeps its last value, but an earlier null still makes the parse fail
        // because its flag stays set.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = intAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("width", "width", reader).message!!
                        widthError = true
                        continue
                    } else {
                        width = _value
                    }
                }
                1 -> {
                    val _value = intAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("height", "height", reader).message!!
                        heightError = true
                        continue
                    } else {
                        height = _value
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys are skipped together with their values, so the loop stays
                    // aligned on key positions.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only when no null was reported for width, so a null width is not also reported
        // as missing.
        if (width == null && !widthError) {
            errors += Util.missingProperty("width", "width", reader).message!!
        }
        if (height == null && !heightError) {
            errors += Util.missingProperty("height", "height", reader).message!!
        }
        // Both holders are non-null whenever the set is empty, because an unassigned width or
        // height always adds a message. For example, {"width":1080} alone fails on height.
        return if (errors.size == 0) {
            WorkoutShareDimens(
			    width!!,
			    height!!
            )
        } else {
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkoutShareDimens?) {
        // A null value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkoutShareDimens)"
}
