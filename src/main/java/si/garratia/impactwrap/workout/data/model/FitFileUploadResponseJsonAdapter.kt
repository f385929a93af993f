/*
 * Reads and writes FitFileUploadResponse as a JSON object with the single required string
 * workoutId. Unknown keys are skipped. After the object ends, the adapter rejects both a missing
 * key and a JSON null for workoutId, throwing JsonDataException rather than building a response
 * without an id.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class FitFileUploadResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FitFileUploadResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "workoutId"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "workoutId"
    )

    /**
     * A null argument throws NullPointerException; Moshi's nullSafe() wrapper is the way to emit
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: FitFileUploadResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("workoutId")
        stringAdapter.toJson(
            writer,
            value.workoutId
        )
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): FitFileUploadResponse {
        var workoutId: String? = null
        var workoutIdSet = false
        var errors: Set<String?> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _tmp = stringAdapter.fromJson(reader)
                    if (_tmp != null) {
                        workoutId = _tmp
                    } else {
                        // Sets the flag so the later missing-property check stays silent;
                        // {"workoutId":null} therefore yields only this unexpected-null message.
                        workoutIdSet = true
                        errors += Util.unexpectedNull(
                            "workoutId",
                            "workoutId",
                            reader
                        ).message
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        // Reached with workoutId null and the flag false only when the key never appeared, for
        // example with {} or {"other":1}.
        if (workoutId == null && !workoutIdSet) {
            errors += Util.missingProperty(
                "workoutId",
                "workoutId",
                reader
            ).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        }
        // workoutId!! holds, since every null outcome has recorded an error that the check above
        // turned into an exception.
        return FitFileUploadResponse(
            workoutId = workoutId!!
        )
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(FitFileUploadResponse)"
}
