/*
 * Converts WorkoutShareResponse to and from a JSON object whose only key is shareUrl. Reading
 * accepts that key anywhere among other keys and ignores the rest. It throws JsonDataException if
 * shareUrl is null or absent. Writing emits just that one key.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class WorkoutShareResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutShareResponse>() {
    /**
     * shareUrl is index 0. Every other key gives -1 and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("shareUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "shareUrl")

    override fun fromJson(reader: JsonReader): WorkoutShareResponse {
        var errors: Set<String> = emptySet()
        reader.beginObject()

        var shareUrl: String? = null
        var shareUrlError = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    // A JSON null here counts as an error, not as a missing value. The flag stops
                    // a second, missing-property message after the loop.
                    if (_value == null) {
                        errors += Util.unexpectedNull("shareUrl", "shareUrl", reader).message!!
                        shareUrlError = true
                        continue
                    } else {
                        shareUrl = _value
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
        if (shareUrl == null && !shareUrlError) {
            errors += Util.missingProperty("shareUrl", "shareUrl", reader).message!!
        }
        // An empty error set means shareUrl was assigned, so the !! cannot fail. An input of {}
        // throws with the missing-property message.
        return if (errors.size == 0) {
            WorkoutShareResponse(
			    shareUrl!!
            )
        } else {
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkoutShareResponse?) {
        // Null is rejected here; wrapping the adapter with nullSafe() is the way to allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value.shareUrl)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkoutShareResponse)"
}
