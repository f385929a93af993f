/*
 * Moshi adapter that maps WorkoutUploadResult to and from a JSON object with the keys message and
 * workoutId. Both are nullable strings and share one String adapter. fromJson walks the object
 * once, assigns each value by the index selectName returns and skips unknown keys. toJson writes
 * both names in the same order.
 */
package si.garratia.impactwrap.oneplatform.data.workout

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WorkoutUploadResultJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutUploadResult>() {
    /**
     * Index order here must match the when branches in fromJson: 0 is message and 1 is workoutId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "message",
        "workoutId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): WorkoutUploadResult? {
        val errors: Set<Throwable> = emptySet()
        var message: String? = null
        // A key absent from the input leaves its field null, as does an explicit JSON null. For
        // example, {"workoutId":"a1"} yields message=null and workoutId="a1".
        var workoutId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> message = nullableStringAdapter.fromJson(reader)
                1 -> workoutId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, so an unknown key that holds a nested
                    // object or array is consumed in full.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return WorkoutUploadResult(
            message = message,
            workoutId = workoutId
        )
    }

    override fun toJson(writer: JsonWriter, value: WorkoutUploadResult?) {
        // A null top-level value is rejected; callers needing null output wrap this adapter in
        // nullSafe().
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("workoutId")
        nullableStringAdapter.toJson(writer, value.workoutId)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter").append("(").append("WorkoutUploadResult").append(")")
        }
    }
}
