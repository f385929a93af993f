/*
 * Converts WorkoutBasicData to and from a JSON object of fourteen numeric keys, of which only
 * duration is required. fromJson matches each key to its index in options and reads it with one of
 * three adapters built in the constructor. A primitive Double adapter handles duration, a boxed
 * Int adapter is shared by ten integer fields, and a boxed Double adapter by the heart-rate and
 * calorie fields. Problems with duration are collected and thrown as one JsonDataException once
 * the object ends, and toJson writes every key in the options order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * A JSON adapter for [WorkoutBasicData] with Moshi.
 */
public class WorkoutBasicDataJsonAdapter(moshi: Moshi) : JsonAdapter<WorkoutBasicData>() {
    /**
     * Index i here is branch i in fromJson, from 0 for duration to 13 for bagNumber. Appending a
     * key needs a matching branch there and a name/value pair in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("duration", "rank",
      "impactScore", "averageImpactScore", "impacts", "stations", "rounds",
      "stationRest", "stationDuration", "circuitRepetition", "averageHeartRate", "maxHeartRate",
      "caloriesBurned", "bagNumber")

    /**
     * Requested with the primitive double type, for the one required field.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "duration")

    private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "rank")

    /**
     * Shared by averageHeartRate, maxHeartRate and caloriesBurned; as a boxed type it reads JSON
     * null as null.
     */
    private val nullableDoubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "averageHeartRate")

    /**
     * For example, {"duration": 30.5, "rank": 2, "extra": "a"} gives duration 30.5 and rank 2,
     * skips extra and leaves every other field null. {"rank": 2} throws a missing-property error
     * for duration, while {"duration": null} throws an unexpected-null error instead of both.
     */
    override fun fromJson(reader: JsonReader): WorkoutBasicData {
        var duration: Double? = null
        var rank: Int? = null
        var impactScore: Int? = null
        var averageImpactScore: Int? = null
        var impacts: Int? = null
        var stations: Int? = null
        var rounds: Int? = null
        var stationRest: Int? = null
        var stationDuration: Int? = null
        var circuitRepetition: Int? = null
        var averageHeartRate: Double? = null
        var maxHeartRate: Double? = null
        var caloriesBurned: Double? = null
        var bagNumber: Int? = null
        var errors: Set<String?> = emptySet()
        // Set when an explicit null was read, so the field is not also reported as missing
        var durationWasNull = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A duplicate duration key overwrites the earlier value, yet a null seen at any
                // occurrence leaves its error in the set and fails the read.
                0 -> {
                    val _value = doubleAdapter.fromJson(reader)
                    if (_value == null) {
                        errors = errors + Util.unexpectedNull("duration", "duration", reader).message
                        durationWasNull = true
                    } else {
                        duration = _value
                    }
                }
                1 -> rank = nullableIntAdapter.fromJson(reader)
                2 -> impactScore = nullableIntAdapter.fromJson(reader)
                3 -> averageImpactScore = nullableIntAdapter.fromJson(reader)
                4 -> impacts = nullableIntAdapter.fromJson(reader)
                5 -> stations = nullableIntAdapter.fromJson(reader)
                6 -> rounds = nullableIntAdapter.fromJson(reader)
                7 -> stationRest = nullableIntAdapter.fromJson(reader)
                8 -> stationDuration = nullableIntAdapter.fromJson(reader)
                9 -> circuitRepetition = nullableIntAdapter.fromJson(reader)
                10 -> averageHeartRate = nullableDoubleAdapter.fromJson(reader)
                11 -> maxHeartRate = nullableDoubleAdapter.fromJson(reader)
                12 -> caloriesBurned = nullableDoubleAdapter.fromJson(reader)
                13 -> bagNumber = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped name first, then value, which keeps the reader
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked after endObject so that duration counts as missing only when it is absent from
        // the whole object.
        if (!durationWasNull && duration == null) {
            errors = errors + Util.missingProperty("duration", "duration", reader).message
        }
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // duration!! cannot fail here, because a null duration always added an error above and any
        // error throws before this point.
        return WorkoutBasicData(
            duration = duration!!,
            rank = rank,
            impactScore = impactScore,
            averageImpactScore = averageImpactScore,
            impacts = impacts,
            stations = stations,
            rounds = rounds,
            stationRest = stationRest,
            stationDuration = stationDuration,
            circuitRepetition = circuitRepetition,
            averageHeartRate = averageHeartRate,
            maxHeartRate = maxHeartRate,
            caloriesBurned = caloriesBurned,
            bagNumber = bagNumber
        )
    }

    override fun toJson(writer: JsonWriter, value: WorkoutBasicData?) {
        // Nullable fields are passed to their adapters even when null; whether the key then
        // appears is left to the writer's serializeNulls setting.
        if (value == null) { throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.") }
        writer.beginObject()
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        writer.name("rank")
        nullableIntAdapter.toJson(writer, value.rank)
        writer.name("impactScore")
        nullableIntAdapter.toJson(writer, value.impactScore)
        writer.name("averageImpactScore")
        nullableIntAdapter.toJson(writer, value.averageImpactScore)
        writer.name("impacts")
        nullableIntAdapter.toJson(writer, value.impacts)
        writer.name("stations")
        nullableIntAdapter.toJson(writer, value.stations)
        writer.name("rounds")
        nullableIntAdapter.toJson(writer, value.rounds)
        writer.name("stationRest")
        nullableIntAdapter.toJson(writer, value.stationRest)
        writer.name("stationDuration")
        nullableIntAdapter.toJson(writer, value.stationDuration)
        writer.name("circuitRepetition")
        nullableIntAdapter.toJson(writer, value.circuitRepetition)
        writer.name("averageHeartRate")
        nullableDoubleAdapter.toJson(writer, value.averageHeartRate)
        writer.name("maxHeartRate")
        nullableDoubleAdapter.toJson(writer, value.maxHeartRate)
        writer.name("caloriesBurned")
        nullableDoubleAdapter.toJson(writer, value.caloriesBurned)
        writer.name("bagNumber")
        nullableIntAdapter.toJson(writer, value.bagNumber)
        writer.endObject()
    }

    public override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("WorkoutBasicData").append(')')
        }
}
