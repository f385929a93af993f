/*
 * Converts RegisterPushBody to and from JSON with Moshi; deviceId and registrationToken are both
 * required strings. fromJson reads keys in any order, ignores unknown ones, and reports every null
 * or absent field together in one JsonDataException before construction. toJson writes deviceId
 * and then registrationToken.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class RegisterPushBodyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RegisterPushBody>() {
    /**
     * Index 0 maps to deviceId and 1 to registrationToken in the when below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceId","registrationToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
    "deviceId")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RegisterPushBody").append(')') }

    override fun fromJson(reader: JsonReader): RegisterPushBody {
        var deviceId: String? = null
        var registrationToken: String? = null
        // These flags separate a key sent as null from a key never sent.
        var deviceIdWasNull = false
        var registrationTokenWasNull = false
        // Collects all messages so one failure lists every problem rather than only the first.
        var errors = emptySet<String?>()

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    deviceId = stringAdapter.fromJson(reader)
                    if (deviceId == null) {
                        errors = errors + Util.unexpectedNull("deviceId", "deviceId", reader).message
                        deviceIdWasNull = true
                    }

                }
                1 -> {
                    registrationToken = stringAdapter.fromJson(reader)
                    if (registrationToken == null) {
                        errors = errors + Util.unexpectedNull("registrationToken",
                        "registrationToken", reader).message
                        registrationTokenWasNull = true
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

        // An absent deviceId counts as missing only if it was not already reported as null.
        if (deviceId == null && !deviceIdWasNull) {
            errors = errors + Util.missingProperty("deviceId", "deviceId", reader).message
        }
        if (registrationToken == null && !registrationTokenWasNull) {
            errors = errors + Util.missingProperty("registrationToken", "registrationToken",
            reader).message
        }
        // When no message is recorded, both values are non-null, so the !! in the constructor call
        // cannot throw.
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }

        return RegisterPushBody(
        deviceId = deviceId!!,
        registrationToken = registrationToken!!
        )
    }

    override fun toJson(writer: JsonWriter, value: RegisterPushBody?) {
        // Writing a null body is rejected; wrap the adapter with nullSafe() to allow it.
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }

        writer.beginObject()
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("registrationToken")
        stringAdapter.toJson(writer, value.registrationToken)
        writer.endObject()
    }


}
