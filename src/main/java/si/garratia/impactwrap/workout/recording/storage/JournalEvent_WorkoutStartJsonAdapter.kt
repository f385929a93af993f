/*
 * Converts a WorkoutStart event to and from a JSON object with four required fields: a "time"
 * Instant and nested deviceInfo, userInfo and workoutInfo objects. Each nested object is handed
 * whole to the adapter Moshi supplies for its type, so their own rules and errors apply inside
 * those calls. fromJson skips unknown keys and records, for each field, whether it was explicitly
 * null, then reports missing fields after the object closes and throws every problem at once in
 * one JsonDataException. toJson writes the four keys in option order.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.Instant

class JournalEvent_WorkoutStartJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.WorkoutStart>() {
    /**
     * Index order for selectName: 0 time, 1 deviceInfo, 2 userInfo, 3 workoutInfo.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "time",
        "deviceInfo",
        "userInfo",
        "workoutInfo",
    )

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(
        Instant::class.java,
        emptySet(),
        "time",
    )

    /**
     * Nested objects are parsed by whatever adapter the Moshi instance returns for each type, so a
     * failure inside one propagates out of fromJson before the errors set is checked.
     */
    private val deviceInfoAdapter: JsonAdapter<JournalEvent.DeviceInfo> =
        moshi.adapter(
            JournalEvent.DeviceInfo::class.java,
            emptySet(),
            "deviceInfo",
        )

    private val userInfoAdapter: JsonAdapter<JournalEvent.UserInfo> = moshi.adapter(
        JournalEvent.UserInfo::class.java,
        emptySet(),
        "userInfo",
    )

    private val workoutInfoAdapter: JsonAdapter<JournalEvent.WorkoutInfo> =
        moshi.adapter(
            JournalEvent.WorkoutInfo::class.java,
            emptySet(),
            "workoutInfo",
        )

    /**
     * Every field is required, and problems accumulate instead of stopping at the first one; for
     * example {"time":null} yields four messages: one unexpected null for time and a
     * missing-property message for each of the other three fields.
     */
    override fun fromJson(reader: JsonReader): JournalEvent.WorkoutStart? {
        var errors: Set<String?> = emptySet()
        var time: Instant? = null
        var deviceInfo: JournalEvent.DeviceInfo? = null
        var userInfo: JournalEvent.UserInfo? = null
        var workoutInfo: JournalEvent.WorkoutInfo? = null
        // The four flags separate an explicit null, already reported, from an absent key, so no
        // field is reported twice.
        var timeSetToNull = false
        var deviceInfoSetToNull = false
        var userInfoSetToNull = false
        var workoutInfoSetToNull = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A later duplicate "time" key overwrites an earlier value, because each match
                // simply reassigns the variable.
                0 -> {
                    val timeValue = instantAdapter.fromJson(reader)
                    if (timeValue == null) {
                        errors = errors + Util.unexpectedNull("time", "time", reader).message
                        timeSetToNull = true
                    } else {
                        time = timeValue
                    }
                }
                1 -> {
                    val deviceInfoValue = deviceInfoAdapter.fromJson(reader)
                    if (deviceInfoValue == null) {
                        errors = errors + Util.unexpectedNull(
                            "deviceInfo",
                            "deviceInfo",
                            reader,
                        ).message
                        deviceInfoSetToNull = true
                    } else {
                        deviceInfo = deviceInfoValue
                    }
                }
                2 -> {
                    val userInfoValue = userInfoAdapter.fromJson(reader)
                    if (userInfoValue == null) {
                        errors = errors + Util.unexpectedNull(
                            "userInfo",
                            "userInfo",
                            reader,
                        ).message
                        userInfoSetToNull = true
                    } else {
                        userInfo = userInfoValue
                    }
                }
                3 -> {
                    val workoutInfoValue = workoutInfoAdapter.fromJson(reader)
                    if (workoutInfoValue == null) {
                        errors = errors + Util.unexpectedNull(
                            "workoutInfo",
                            "workoutInfo",
                            reader,
                        ).message
                        workoutInfoSetToNull = true
                    } else {
                        workoutInfo = workoutInfoValue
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
        // The missing checks run only after endObject, once every key has been seen, so keys may
        // come in any order.
        if (time == null && !timeSetToNull) {
            errors = errors + Util.missingProperty("time", "time", reader).message
        }
        if (deviceInfo == null && !deviceInfoSetToNull) {
            errors = errors + Util.missingProperty(
                "deviceInfo",
                "deviceInfo",
                reader,
            ).message
        }
        if (userInfo == null && !userInfoSetToNull) {
            errors = errors + Util.missingProperty("userInfo", "userInfo", reader).message
        }
        if (workoutInfo == null && !workoutInfoSetToNull) {
            errors = errors + Util.missingProperty(
                "workoutInfo",
                "workoutInfo",
                reader,
            ).message
        }
        // Messages are joined with newlines into one exception; the set also removes duplicate
        // message strings.
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The !! operators are reached only when all four values are non-null, because every null
        // or missing field added an error and the code threw above.
        return JournalEvent.WorkoutStart(
            time = time!!,
            deviceInfo = deviceInfo!!,
            userInfo = userInfo!!,
            workoutInfo = workoutInfo!!,
        )
    }

    /**
     * Writes only non-null events; nullable values need the nullSafe() wrapper named in the
     * message. The nested values are written through the same adapters used for reading.
     */
    override fun toJson(writer: JsonWriter, value: JournalEvent.WorkoutStart?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("time")
        instantAdapter.toJson(writer, value.time)
        writer.name("deviceInfo")
        deviceInfoAdapter.toJson(writer, value.deviceInfo)
        writer.name("userInfo")
        userInfoAdapter.toJson(writer, value.userInfo)
        writer.name("workoutInfo")
        workoutInfoAdapter.toJson(writer, value.workoutInfo)
        writer.endObject()
    }

    override fun toString(): String = buildString(54) {
        append("GeneratedJsonAdapter(").append("JournalEvent.WorkoutStart").append(')')
    }
}
