/*
 * Converts a JSON object to and from LegacyWorkoutTemplate.OpenWorkout using Moshi's streaming
 * reader and writer. fromJson walks the object's keys once and matches each against the options
 * table by index. It passes each value to a per-type adapter built from the shared Moshi instance.
 * Problems with the required name and rounds are gathered in a set rather than thrown one at a
 * time, so a single JsonDataException reports them all. toJson writes the six keys in a fixed
 * order from the value's properties.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LegacyWorkoutTemplate_OpenWorkoutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegacyWorkoutTemplate.OpenWorkout>() {
  /**
   * The position of each key here is the index that selectName returns and that the when branches
   * in fromJson match, so inserting a key shifts every later branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "workoutTemplateId", "name", "rounds", "introMedia",
      "mobileRender")

  /**
   * The "id" label only names the property in Moshi's error messages; the same adapter also reads
   * and writes workoutTemplateId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val listOfNullableEAdapter: JsonAdapter<List<LegacyRound>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LegacyRound::class.java), emptySet(), "rounds")

  private val nullableListOfNullableEAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "introMedia")

  private val nullableMobileRenderAdapter: JsonAdapter<WorkoutTemplate.MobileRender?> =
      moshi.adapter(WorkoutTemplate.MobileRender::class.java, emptySet(), "mobileRender")

  override fun toString(): String = "GeneratedJsonAdapter(LegacyWorkoutTemplate.OpenWorkout)"

  override fun fromJson(reader: JsonReader): LegacyWorkoutTemplate.OpenWorkout {
    // Collects one message per problem found; because it is a set, identical messages collapse
    // into one.
    var set_0: Set<String?> = emptySet()
    reader.beginObject()
    var id: String? = null
    var workoutTemplateId: String? = null
    var name: String? = null
    var rounds: List<LegacyRound>? = null
    var introMedia: List<Media>? = null
    var mobileRender: WorkoutTemplate.MobileRender? = null
    // Set when a key is present with an explicit null, so the check after the loop does not add a
    // second "missing" message for the same field.
    var nameIsMissing: Boolean = false
    var roundsIsMissing: Boolean = false
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> workoutTemplateId = nullableStringAdapter.fromJson(reader)
        2 -> {
          val result_0 = stringAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("name", "name", reader)
            set_0 = set_0 + exception.message
            nameIsMissing = true
          } else {
            name = result_0
          }
        }
        3 -> {
          val result_0 = listOfNullableEAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("rounds", "rounds", reader)
            set_0 = set_0 + exception.message
            roundsIsMissing = true
          } else {
            rounds = result_0
          }
        }
        4 -> introMedia = nullableListOfNullableEAdapter.fromJson(reader)
        5 -> mobileRender = nullableMobileRenderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unconsumed, so skipName must run before skipValue;
          // unknown keys are dropped instead of failing the read.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached only when the key never appeared. For example, {"rounds":[]} with no name adds one
    // message for name, and the method throws before constructing anything.
    if (!nameIsMissing && name == null) {
      val exception = Util.missingProperty("name", "name", reader)
      set_0 = set_0 + exception.message
    }
    if (!roundsIsMissing && rounds == null) {
      val exception = Util.missingProperty("rounds", "rounds", reader)
      set_0 = set_0 + exception.message
    }
    if (set_0.size != 0) {
      throw JsonDataException(set_0.joinToString("\n"))
    }
    // The !! cannot fail here: a null name or rounds has already added a message to set_0, and the
    // method threw above.
    return LegacyWorkoutTemplate.OpenWorkout(id, workoutTemplateId, name!!, rounds!!, introMedia,
        mobileRender)
  }

  override fun toJson(writer: JsonWriter, value: LegacyWorkoutTemplate.OpenWorkout?) {
    // A non-null value is required; wrapping this adapter with nullSafe() handles null values
    // instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("workoutTemplateId")
    // The "workoutTemplateId" key is filled from the description property, and "introMedia" below
    // from mediaList, while fromJson passes those keys' values positionally as the second and
    // fifth constructor arguments.
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("rounds")
    listOfNullableEAdapter.toJson(writer, value.rounds)
    writer.name("introMedia")
    nullableListOfNullableEAdapter.toJson(writer, value.mediaList)
    writer.name("mobileRender")
    nullableMobileRenderAdapter.toJson(writer, value.mobileRender)
    writer.endObject()
  }
}
