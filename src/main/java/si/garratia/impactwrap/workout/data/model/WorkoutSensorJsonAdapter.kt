/*
 * Converts WorkoutSensor to and from JSON with Moshi under the keys sensorId, name and readings.
 * fromJson reads one object key by key and records a message for any field that is null or absent.
 * It then throws all of those messages together as one JsonDataException after the object closes.
 * toJson writes the three fields in the same order. The readings are kept untyped, as a list of
 * lists of whatever JSON values they hold.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class WorkoutSensorJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutSensor>() {
    /**
     * The index order here fixes the when branches: sensorId is 0, name is 1 and readings is 2.
     * Unknown keys give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sensorId", "name", "readings")

    /**
     * One String adapter serves both sensorId and name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "sensorId")

    /**
     * Because the element type is Any, Moshi reads each reading through its general-purpose
     * adapter. JSON numbers therefore arrive as Double, so [[1700, 3]] becomes [[1700.0, 3.0]],
     * and JSON objects become maps.
     */
    private val readingsAdapter: JsonAdapter<List<List<Any>>> =
		    moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, Any::class.java)), emptySet(), "readings")

    override fun fromJson(reader: JsonReader): WorkoutSensor {
        // A Set of messages, so that every problem in one object is reported together and exact
        // repeats appear once.
        var errors: Set<String> = emptySet()
        reader.beginObject()

        var sensorId: String? = null
        var sensorIdError = false
        var name: String? = null
        var nameError = false
        var readings: List<List<Any>>? = null
        var readingsError = false
        // A repeated key overwrites the earlier value. An error flag set by a null never clears,
        // so a later valid value cannot hide an earlier null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("sensorId", "sensorId", reader).message!!
                        sensorIdError = true
                        continue
                    } else {
                        sensorId = _value
                    }
                }
                1 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value == null) {
                        errors += Util.unexpectedNull("name", "name", reader).message!!
                        nameError = true
                        continue
                    } else {
                        name = _value
                    }
                }
                2 -> {
                    val _value = readingsAdapter.fromJson(reader)
                    // An empty array is accepted and becomes an empty list. Only a JSON null is
                    // treated as an error.
                    if (_value == null) {
                        errors += Util.unexpectedNull("readings", "readings", reader).message!!
                        readingsError = true
                        continue
                    } else {
                        readings = _value
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skips the unknown key's whole value so the reader lands on the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The flag test stops a sensorId that was present but null from also being reported as
        // missing.
        if (!sensorIdError && sensorId == null) {
            errors += Util.missingProperty("sensorId", "sensorId", reader).message!!
        }
        if (!nameError && name == null) {
            errors += Util.missingProperty("name", "name", reader).message!!
        }
        if (readings == null && !readingsError) {
            errors += Util.missingProperty("readings", "readings", reader).message!!
        }
        // No messages means every field was assigned, because each unassigned field added either a
        // null message or a missing message. The !! calls therefore hold.
        return if (errors.size == 0) {
            WorkoutSensor(
			    sensorId!!,
			    name!!,
			    readings!!
            )
        } else {
            // For example, an object with no name and a null readings fails with two messages
            // separated by a newline.
            throw JsonDataException(errors.joinToString("\n"))
        }
    }

    override fun toJson(writer: JsonWriter, value: WorkoutSensor?) {
        // Writing rejects null outright. Callers who need null output wrap the adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sensorId")
        stringAdapter.toJson(writer, value.sensorId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("readings")
        readingsAdapter.toJson(writer, value.readings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkoutSensor)"
}
