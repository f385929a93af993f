/*
 * Maps DeletePushBody to a JSON object with one required string, deviceId. Reading gathers
 * problems in a set and throws one JsonDataException at the end, so an absent key and an explicit
 * null are both rejected rather than yielding a body with no deviceId.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class DeletePushBodyJsonAdapter(moshi: Moshi) : JsonAdapter<DeletePushBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "deviceId"
    )

    /**
     * Non-null String adapter; a JSON null still comes back as null, and the branch below reports
     * it as an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "deviceId"
    )

    override fun toJson(writer: JsonWriter, value: DeletePushBody?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): DeletePushBody {
        var deviceId: String? = null
        var deviceIdSet = false
        var errors: Set<String?> = setOf()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _tmp = stringAdapter.fromJson(reader)
                    if (_tmp != null) {
                        deviceId = _tmp
                    } else {
                        // Marks the key as seen with null so the missing-property check below adds
                        // no second message; for {"deviceId":null} only the unexpected-null
                        // message is thrown.
                        deviceIdSet = true
                        errors += Util.unexpectedNull("deviceId", "deviceId", reader).message
                    }
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        if (deviceId == null && !deviceIdSet) {
            errors += Util.missingProperty("deviceId", "deviceId", reader).message
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        }
        // The assertion holds here because every path that leaves deviceId null has added an error
        // and thrown above.
        return DeletePushBody(deviceId!!)
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(DeletePushBody)"
    }
}
