/*
 * Converts CircuitStation to and from a JSON object with Moshi. fromJson matches each key to an
 * index through options and reads its value with a typed adapter. It collects null errors for the
 * two booleans and uses a bitmask to track which of the three defaulted properties were present.
 * It then builds the object through the primary constructor or, if any were absent, through the
 * constructor that applies defaults. toJson writes all five properties in a fixed order.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import kotlin.jvm.internal.DefaultConstructorMarker

@SuppressWarnings("MagicNumber")
internal class CircuitStationJsonAdapter(moshi: Moshi) : JsonAdapter<CircuitStation>() {
    /**
     * The position of each key here is the index selectName returns: name 0, stationNumber 1,
     * availableBags 2, isAvailable 3, isMe 4; -1 means an unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options
        .of("name", "stationNumber", "availableBags", "isAvailable", "isMe")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "stationNumber")
    /**
     * Built with Types.newParameterizedType so the adapter knows the elements are Integers.
     */
    private val nullableListOfNullableEAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),"availableBags")
    /**
     * isAvailable and isMe share this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isAvailable")

    @SuppressWarnings("ComplexMethod")
    override fun fromJson(reader: JsonReader): CircuitStation {
        // A cleared bit marks an optional property that was present in the json
        var mask0 = -1
        return reader.run {
            var name: String? = null
            var stationNumber: Int? = null
            var availableBags: List<Int>? = null
            // These false values are placeholders; when a key is absent its bit stays set and the
            // constructor's default is used instead.
            var isAvailable: Boolean = false
            var isMe: Boolean = false

            beginObject()
            // Errors are gathered rather than thrown at once, so every null boolean is reported
            // together after the object is closed.
            var errors = emptySet<String?>()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> name = nullableStringAdapter.fromJson(this)
                    1 -> stationNumber = nullableIntAdapter.fromJson(this)
                    2 -> {
                        // availableBags
                        availableBags = nullableListOfNullableEAdapter.fromJson(this)
                        // Each present defaulted key clears its own bit: availableBags 0x4,
                        // isAvailable 0x8, isMe 0x10.
                        mask0 = mask0 and 0x00000004.inv()
                    }
                    3 -> {
                        // A JSON null records an error and stores false, but the bit is still
                        // cleared; the JsonDataException thrown after endObject stops construction
                        // anyway.
                        isAvailable = booleanAdapter.fromJson(this) ?: run {
                            errors += Util.unexpectedNull("isAvailable", "isAvailable", this).message
                            false
                        }
                        mask0 = mask0 and 0x00000008.inv()
                    }
                    4 -> {
                        isMe = booleanAdapter.fromJson(this) ?: run {
                            errors += Util.unexpectedNull("isMe", "isMe", this).message
                            false
                        }
                        mask0 = mask0 and 0x00000010.inv()
                    }
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipValue discards the whole value of an unknown key, nested objects
                        // included, so reading resumes at the next key.
                        skipValue()
                    }
                }
            }
            endObject()

            if (errors.isNotEmpty()) {
                // All messages are joined with newlines into one exception.
                throw JsonDataException(errors.joinToString("\n"))
            }

            // -29 means every optional property was read
            if (mask0 == -29) {
                // Clearing 0x4, 0x8 and 0x10 from -1 gives -1-4-8-16 = -29. Any other value sends
                // control to the reflective constructor, which takes the mask and a null
                // DefaultConstructorMarker; JSON without isMe leaves -13, bit 0x10 still set, so
                // isMe gets its default.
                CircuitStation(name, stationNumber, availableBags, isAvailable, isMe)
            } else {
                // Missing properties take the defaults of the constructor
                CircuitStation::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    List::class.java,
                    Boolean::class.java,
                    Boolean::class.java,
                    Int::class.java,
                    DefaultConstructorMarker::class.java
                ).newInstance(name, stationNumber, availableBags, isAvailable, isMe, mask0, null)
            }
        }
    }

    override fun toJson(writer: JsonWriter, value: CircuitStation?) {
        if (value == null) {
            // Callers that pass null must wrap this adapter with nullSafe().
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.run {
            beginObject()
            name("name")
            nullableStringAdapter.toJson(writer, value.name)
            name("stationNumber")
            nullableIntAdapter.toJson(writer, value.stationNumber)
            name("availableBags")
            nullableListOfNullableEAdapter.toJson(writer, value.availableBags)
            name("isAvailable")
            booleanAdapter.toJson(writer, value.isAvailable)
            name("isMe")
            booleanAdapter.toJson(writer, value.isMe)

            endObject()
        }
    }

    /**
     * Labels the adapter with the type it converts, for logs and debugging.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "CircuitStation" + ")"
    }
}
