/*
 * Reads and writes SignInMethodsResponse JSON through Moshi, using a boolean adapter for
 * registered and a List<String> adapter for signinMethods. Parsing walks the object key by key and
 * skips unknown keys. Null or missing errors for registered are collected in a set and thrown
 * together as one JsonDataException once the object ends. signinMethods is optional and stays null
 * when it is absent. Writing emits both keys in a fixed order.
 */
package si.garratia.impactwrap.oneplatform.logic.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class SignInMethodsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SignInMethodsResponse>() {
    /**
     * Positions in this list are the values selectName returns: 0 is registered and 1 is
     * signinMethods.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("registered", "signinMethods")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "registered")

    /**
     * Built from a parameterized type so that Moshi can resolve an adapter for the generic
     * List<String> rather than a raw List.
     */
    private val nullableListOfNullableEAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "signinMethods")

    override fun fromJson(reader: JsonReader): SignInMethodsResponse {
        // Accumulates error messages so that all problems with registered surface in a single
        // exception.
        var set0 = emptySet<String?>()
        reader.beginObject()
        var registered: Boolean? = null
        var registered_isNull: Boolean = false
        var signinMethods: List<String>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val temp_registered = booleanAdapter.fromJson(reader)
                    if (temp_registered == null) {
                        set0 = set0 + Util.unexpectedNull("registered", "registered", reader).message
                        registered_isNull = true
                    } else {
                        registered = temp_registered
                    }
                }
                // No null check is made here, so an absent key and a JSON null both leave
                // signinMethods null without recording any error.
                1 -> signinMethods = nullableListOfNullableEAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Reports a missing property only if the key never appeared, since an explicit null was
        // already recorded as an unexpected null.
        if (registered == null && !registered_isNull) {
            set0 = set0 + Util.missingProperty("registered", "registered", reader).message
        }
        if (set0.size != 0) {
            throw JsonDataException(set0.joinToString("\n"))
        }
        // Reaching this point means no error was recorded, so registered is non-null and the !!
        // holds.
        return SignInMethodsResponse(
            registered = registered!!,
            signinMethods = signinMethods
        )
    }

    override fun toJson(writer: JsonWriter, value: SignInMethodsResponse?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("registered")
        booleanAdapter.toJson(writer, value.registered)
        writer.name("signinMethods")
        nullableListOfNullableEAdapter.toJson(writer, value.signinMethods)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("SignInMethodsResponse").append(')') }
}
