/*
 * Reads and writes a workout round as a JSON object with six keys, matching key names against one
 * Options table so that each key maps to a fixed index. fromJson fills nullable locals and
 * collects every null or missing required value into one set of messages, which it throws
 * together. It also records in a bit mask which optional keys appeared. If all three optional keys
 * were read, it calls the plain constructor; otherwise it passes the mask to a reflective
 * constructor so that absent values take their declared defaults. toJson writes all six keys in a
 * fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import kotlin.jvm.internal.DefaultConstructorMarker

class WorkoutSummaryRoundJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WorkoutSummaryRound>() {
    /**
     * The index order here is what the when branches in fromJson rely on: 0 is totalScore and 5 is
     * roundRestTime. Reordering these names would send values to the wrong variables.
     */
    private val options = JsonReader.Options.of("totalScore", "totalHitCount", "scores", "hitCounts",
        "roundTime", "roundRestTime")

    /**
     * Shared by totalScore and totalHitCount, which are both read and written as Int.
     */
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "totalScore")

    /**
     * Shared by scores and hitCounts: a list that may itself be null and whose elements may be
     * null.
     */
    private val nullableListOfNullableEAdapter =
        moshi.adapter<List<Int?>>(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "rawSores")

    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "roundTime")

    private val nullableIntAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "roundRestTime")

    override fun fromJson(reader: JsonReader): WorkoutSummaryRound {
        var totalScore: Int? = null
        var totalHitCount: Int? = null
        var scores: List<Int?>? = null
        var hitCounts: List<Int?>? = null
        var roundTime: Double? = null
        var roundRestTime: Int? = null
        // Because this is a set, identical messages appear once, and all problems are reported in
        // a single exception instead of failing at the first one.
        var errors: Set<String?> = emptySet()
        // These flags record that a required key was present but held null, so the check after the
        // loop does not report that key a second time as missing.
        var totalScoreSet = false
        var totalHitCountSet = false
        var roundTimeSet = false
        // A cleared bit marks an optional property that was read, so its default is not used.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    totalScore = intAdapter.fromJson(reader)
                    if (totalScore == null) {
                        errors = errors + Util.unexpectedNull("totalScore", "totalScore", reader).message
                        totalScoreSet = true
                    }
                }
                1 -> {
                    totalHitCount = intAdapter.fromJson(reader)
                    if (totalHitCount == null) {
                        errors = errors + Util.unexpectedNull("totalHitCount", "totalHitCount", reader).message
                        totalHitCountSet = true
                    }
                }
                2 -> {
                    scores = nullableListOfNullableEAdapter.fromJson(reader)
                    // Clears bit 2 (value 4) for scores. The branches for hitCounts and
                    // roundRestTime clear bit 3 (8) and bit 5 (0x20) in the same way.
                    mask = mask and (4).inv()
                }
                3 -> {
                    hitCounts = nullableListOfNullableEAdapter.fromJson(reader)
                    mask = mask and (8).inv()
                }
                4 -> {
                    roundTime = doubleAdapter.fromJson(reader)
                    if (roundTime == null) {
                        errors = errors + Util.unexpectedNull("roundTime", "roundTime", reader).message
                        roundTimeSet = true
                    }
                }
                5 -> {
                    roundRestTime = nullableIntAdapter.fromJson(reader)
                    mask = mask and (0x20).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required value counts as missing only if its key never appeared, because a null that
        // was read was already reported inside the loop.
        if (!totalScoreSet && totalScore == null) errors = errors + Util.missingProperty("totalScore", "totalScore", reader).message
        if (!totalHitCountSet && totalHitCount == null) errors = errors + Util.missingProperty("totalHitCount", "totalHitCount", reader).message
        if (!roundTimeSet && roundTime == null) errors = errors + Util.missingProperty("roundTime", "roundTime", reader).message

        // One exception carries all messages, joined by newlines, and any error stops the object
        // from being built.
        if (errors.isNotEmpty()) throw JsonDataException(errors.joinToString(separator = "\n"))
        // -45 is -1 with the bits for 4, 8 and 32 cleared (-1 - 4 - 8 - 32), meaning every
        // optional key was read. For example, JSON without roundRestTime leaves the mask at -13,
        // so the else branch runs.
        return if (mask == -45) {
            // None of the !! can throw here, because the errors check above has already thrown
            // whenever a required value is still null.
            WorkoutSummaryRound(totalScore!!, totalHitCount!!, scores, hitCounts, roundTime!!, roundRestTime)
        } else {
            // Absent optional properties take their defaults through the synthetic default-arguments constructor.
            WorkoutSummaryRound::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, List::class.java,
                Double::class.javaPrimitiveType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).newInstance(totalScore!!, totalHitCount!!, scores, hitCounts, roundTime!!, roundRestTime, mask, null)
        }
    }

    /**
     * The JSON keys come from the options names, so rawSores is written under "scores" and
     * rawHitCounts under "hitCounts". fromJson reads them back under the same keys.
     */
    override fun toJson(writer: JsonWriter, value: WorkoutSummaryRound?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("totalScore")
        intAdapter.toJson(writer, value.totalScore)
        writer.name("totalHitCount")
        intAdapter.toJson(writer, value.totalHitCount)
        writer.name("scores")
        nullableListOfNullableEAdapter.toJson(writer, value.rawSores)
        writer.name("hitCounts")
        nullableListOfNullableEAdapter.toJson(writer, value.rawHitCounts)
        writer.name("roundTime")
        doubleAdapter.toJson(writer, value.roundTime)
        writer.name("roundRestTime")
        nullableIntAdapter.toJson(writer, value.roundRestTime)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WorkoutSummaryRound)"
}
