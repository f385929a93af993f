/*
 * Reads and writes a UserInfo event whose four fields, gender, age, height and weight, are all
 * optional. fromJson assigns whatever each nullable adapter returns, so an absent key and an
 * explicit JSON null both leave that field null, and unknown keys are skipped. toJson always
 * writes all four keys and passes null fields on to the same nullable adapters.
 */
package si.garratia.impactwrap.workout.recording.storage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JournalEvent_UserInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JournalEvent.UserInfo>() {
    /**
     * Index order for selectName: 0 gender, 1 age, 2 height, 3 weight.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "gender",
        "age",
        "height",
        "weight",
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "gender",
    )

    /**
     * Uses the boxed Integer type so a JSON null can come back as null rather than failing as a
     * primitive.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "age",
    )

    /**
     * Shared by height and weight, since both are Double?; the "height" argument is only the field
     * name passed to the lookup.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(
        Double::class.javaObjectType,
        emptySet(),
        "height",
    )

    /**
     * No field is required, so {} yields a UserInfo with all four values null, and {"age":30} sets
     * only age.
     */
    override fun fromJson(reader: JsonReader): JournalEvent.UserInfo? {
    val errors: Set<String?> = emptySet()
    var gender: String? = null
    var age: Int? = null
    var height: Double? = null
    var weight: Double? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> gender = nullableStringAdapter.fromJson(reader)
                1 -> age = nullableIntAdapter.fromJson(reader)
                2 -> height = nullableDoubleAdapter.fromJson(reader)
                3 -> weight = nullableDoubleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return JournalEvent.UserInfo(
            gender = gender,
            age = age,
            height = height,
            weight = weight,
        )
    }

    /**
     * Fields are written in the same order they are listed in options.
     */
    override fun toJson(writer: JsonWriter, value: JournalEvent.UserInfo?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("gender")
        nullableStringAdapter.toJson(writer, value.gender)
        writer.name("age")
        nullableIntAdapter.toJson(writer, value.age)
        writer.name("height")
        nullableDoubleAdapter.toJson(writer, value.height)
        writer.name("weight")
        nullableDoubleAdapter.toJson(writer, value.weight)
        writer.endObject()
    }

    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("JournalEvent.UserInfo").append(')')
    }
}
