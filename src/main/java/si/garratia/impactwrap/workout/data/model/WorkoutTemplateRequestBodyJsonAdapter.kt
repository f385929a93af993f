/*
 * Converts WorkoutTemplateRequestBody to and from a JSON object with four required keys: type,
 * name, countdown and rounds. Reading walks the object once and matches each key against a
 * prebuilt options table. It hands each value to a per-type adapter obtained from the supplied
 * Moshi, and collects every null or missing key before throwing one JsonDataException. Writing
 * always emits all four keys in a fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

public class WorkoutTemplateRequestBodyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutTemplateRequestBody>() {
  /**
   * The index of each name here is what selectName returns, so the when branches 0 to 3 in
   * fromJson must stay in this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "countdown", "rounds")

  /**
   * Shared by both the type and the name keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "countdown")

  private val roundsAdapter: JsonAdapter<List<WorkoutCreationRound>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      WorkoutCreationRound::class.java), emptySet(), "rounds")

  public override fun fromJson(reader: JsonReader): WorkoutTemplateRequestBody {
    var errors: Set<String?> = emptySet()
    var result0: String? = null
    var result1: String? = null
    var result2: Int? = null
    var result3: List<WorkoutCreationRound>? = null
    // Each flag turns true only when its key was present with a JSON null, so the missing-property
    // check below skips it and that key yields a single unexpected-null error instead of two.
    var isResultSet0: Boolean = false
    var isResultSet1: Boolean = false
    var isResultSet2: Boolean = false
    var isResultSet3: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("type", "type", reader).message
            isResultSet0 = true
          } else {
            result0 = value
          }
        }
        1 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("name", "name", reader).message
            isResultSet1 = true
          } else {
            result1 = value
          }
        }
        2 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("countdown", "countdown", reader).message
            isResultSet2 = true
          } else {
            result2 = value
          }
        }
        3 -> {
          val value = roundsAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("rounds", "rounds", reader).message
            isResultSet3 = true
          } else {
            result3 = value
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and then skipValue drop both the unrecognized key and its whole value, nested
          // objects included, so extra keys do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key counts as missing only if it never appeared; for example
    // {"name":"A","countdown":5,"rounds":[]} leaves result0 null with its flag false and adds one
    // missing-property error for type.
    if (result0 == null && !isResultSet0) {
      errors = errors + Util.missingProperty("type", "type", reader).message
    }
    if (result1 == null && !isResultSet1) {
      errors = errors + Util.missingProperty("name", "name", reader).message
    }
    if (result2 == null && !isResultSet2) {
      errors = errors + Util.missingProperty("countdown", "countdown", reader).message
    }
    if (result3 == null && !isResultSet3) {
      errors = errors + Util.missingProperty("rounds", "rounds", reader).message
    }
    // Errors are a set joined with newlines, so one exception reports every bad key at once; the
    // null fallbacks below are reached only after this check passes.
    if (errors.size != 0) throw JsonDataException(errors.joinToString("\n"))
    return WorkoutTemplateRequestBody(
        type = result0 ?: throw NullPointerException() as Throwable,
        name = result1 ?: throw NullPointerException() as Throwable,
        countdown = result2 ?: throw NullPointerException() as Throwable,
        rounds = result3 ?: throw NullPointerException() as Throwable
    )
  }

  public override fun toJson(writer: JsonWriter, value: WorkoutTemplateRequestBody?) {
    // Nulls are rejected here; callers needing null output wrap the adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("countdown")
    intAdapter.toJson(writer, value.countdown)
    writer.name("rounds")
    @Suppress("UNCHECKED_CAST") roundsAdapter.toJson(writer, value.rounds as List<WorkoutCreationRound>)
    writer.endObject()
  }

  public override fun toString(): String = buildString(63) {
      append("GeneratedJsonAdapter(").append("WorkoutTemplateRequestBody").append(')') }
}
