/*
 * Converts between JSON objects and PackCompletion, whose three properties are all required and
 * non-null. fromJson reads keys in any order and skips unknown ones. It records a message for each
 * field that is null or never appears, and throws them together in one JsonDataException after the
 * object is closed, so only a clean read builds the object. toJson writes localStartDate,
 * workoutId and summary in that order.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import java.time.LocalDateTime
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData

@Suppress("MagicNumber")
public class PackCompletionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PackCompletion>() {
    private val options: JsonReader.Options = JsonReader.Options.of("localStartDate",
        "workoutId", "summary")

    /**
     * Moshi has no built-in adapter for LocalDateTime, so one must be registered on the given
     * Moshi instance or this lookup fails when the adapter is constructed.
     */
    private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
        moshi.adapter(LocalDateTime::class.java, emptySet(), "localStartDate")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "workoutId")

    /**
     * The summary object is delegated entirely to whatever adapter Moshi supplies for
     * WorkoutBasicData.
     */
    private val workoutBasicDataAdapter: JsonAdapter<WorkoutBasicData> =
        moshi.adapter(WorkoutBasicData::class.java, emptySet(), "summary")

    override fun fromJson(reader: JsonReader): PackCompletion {
        var localStartDate: LocalDateTime? = null
        var workoutId: String? = null
        var summary: WorkoutBasicData? = null
        var localStartDateWasNull = false
        var workoutIdWasNull = false
        var summaryWasNull = false
        // Errors are kept in a set, so identical messages are stored once, and they are joined in
        // insertion order.
        var errors = emptySet<String?>()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // localStartDate
                    val value_ = localDateTimeAdapter.fromJson(reader)
                    // A JSON null is recorded but not thrown, so the remaining keys are still
                    // consumed and reported.
                    if (value_ == null) {
                        errors +=
                            Util.unexpectedNull("localStartDate", "localStartDate", reader).message
                        localStartDateWasNull = true
                    } else {
                        localStartDate = value_
                    }
                }

                1 -> {
                    // workoutId
                    val value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors +=
                            Util.unexpectedNull("workoutId", "workoutId", reader).message
                        workoutIdWasNull = true
                    } else {
                        workoutId = value_
                    }
                }

                2 -> {
                    // summary
                    val value_ = workoutBasicDataAdapter.fromJson(reader)
                    if (value_ == null) {
                        errors +=
                            Util.unexpectedNull("summary", "summary", reader).message
                        summaryWasNull = true
                    } else {
                        summary = value_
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
        // The WasNull flags stop a field that was explicitly null from also being reported as
        // missing. For example, {"workoutId":null,"summary":{...}} ends with two messages,
        // unexpected null for workoutId and missing property for localStartDate, joined by a
        // newline.
        if ((localStartDate == null).and(!localStartDateWasNull)) {
            errors +=
                Util.missingProperty("localStartDate", "localStartDate", reader).message
        }
        if ((workoutId == null).and(!workoutIdWasNull)) {
            errors +=
                Util.missingProperty("workoutId", "workoutId", reader).message
        }
        if ((summary == null).and(!summaryWasNull)) {
            errors +=
                Util.missingProperty("summary", "summary", reader).message
        }
        return if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString(separator = "\n"))
        } else {
            // errors being empty proves that each of the three variables was assigned a non-null
            // value, so none of the !! operators can throw.
            PackCompletion(
                localStartDate = localStartDate!!,
                workoutId = workoutId!!,
                summary = summary!!
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PackCompletion?) {
        // Null input is refused; wrap with nullSafe() to write a nullable PackCompletion.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("localStartDate")
        localDateTimeAdapter.toJson(writer, value.localStartDate)
        writer.name("workoutId")
        stringAdapter.toJson(writer, value.workoutId)
        writer.name("summary")
        workoutBasicDataAdapter.toJson(writer, value.summary)
        writer.endObject()
    }

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("PackCompletion").append(')')
    }
}
