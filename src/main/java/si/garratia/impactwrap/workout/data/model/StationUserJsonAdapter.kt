/*
 * Converts StationUser to and from a JSON object with the keys stationNumber and usersOnBag.
 * Reading walks the object's keys and hands each to the delegate adapter that matches its index in
 * options. Null and missing errors for the required stationNumber are gathered into one set and
 * thrown together after the object closes. Writing emits both keys in a fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * A JSON adapter for [StationUser] with Moshi.
 */
public class StationUserJsonAdapter(moshi: Moshi) : JsonAdapter<StationUser>() {
    /**
     * The order of names here sets the indexes that fromJson's when branches match, so a new key
     * must be appended here and handled under the same index there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("stationNumber", "usersOnBag"
            )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "stationNumber")

    /**
     * Built for the parameterized List<BrideVanUser> type, so Moshi converts the list elements
     * through the BrideVanUser adapter.
     */
    private val nullableListOfNullableEAdapter: JsonAdapter<List<BrideVanUser>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BrideVanUser::class.java),
      emptySet(), "usersOnBag")

    /**
     * stationNumber is required and usersOnBag is not: {"stationNumber": 3} yields usersOnBag
     * null, while {"usersOnBag": []} throws a JsonDataException for the missing stationNumber.
     * Failures raised inside a delegate adapter are not caught and end the read at once.
     */
    override fun fromJson(reader: JsonReader): StationUser {
        var stationNumber: Int? = null
        var usersOnBag: List<BrideVanUser>? = null
        var errors: Set<String?> = emptySet()
        // Set when an explicit null was read, so the field is not also reported as missing
        var stationNumberWasNull = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = intAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = errors + Util.unexpectedNull("stationNumber", "stationNumber",
                          reader).message
                        stationNumberWasNull = true
                    } else {
                        stationNumber = _value
                    }
                }
                // There is no null check here, so an explicit JSON null or a repeated key simply
                // overwrites usersOnBag, and the last occurrence wins.
                1 -> usersOnBag = nullableListOfNullableEAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (stationNumber == null && !stationNumberWasNull) {
            errors = errors + Util.missingProperty("stationNumber", "stationNumber", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The !! cannot fail, because a null stationNumber added an error above, either unexpected
        // null or missing, and any error throws before this point.
        return StationUser(
            stationNumber = stationNumber!!,
            usersOnBag = usersOnBag
        )
    }

    override fun toJson(writer: JsonWriter, value: StationUser?) {
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("stationNumber")
        intAdapter.toJson(writer, value.stationNumber)
        writer.name("usersOnBag")
        nullableListOfNullableEAdapter.toJson(writer, value.usersOnBag)
        writer.endObject()
    }

    public override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("StationUser").append(')')
        }
}
