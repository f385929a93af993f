/*
 * Reads and writes LegacyWorkoutTemplate.UnknownWorkout as a JSON object through Moshi, with one
 * delegate adapter per field type obtained from the shared Moshi instance. fromJson makes a single
 * pass over the keys and stores each recognised value in a local variable. It then checks that the
 * required intervals and name were seen and non-null, and reports every failure together in one
 * JsonDataException. Only after that check does it build the object. toJson emits the same six
 * keys in order from the object's properties.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class LegacyWorkoutTemplate_UnknownWorkoutJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LegacyWorkoutTemplate.UnknownWorkout>() {
  /**
   * selectName returns the index of a key in this list, so the when branches in fromJson depend on
   * this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "workoutTemplateId", "intervals", "name",
      "introMedia", "mobileRender")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Decodes each array element with the adapter Moshi provides for NewInterval; the list itself is
   * required.
   */
  private val listOfNullableEAdapter: JsonAdapter<List<NewInterval>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewInterval::class.java), emptySet(), "intervals")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

  private val nullableListOfNullableEAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(), "introMedia")

  private val nullableMobileRenderAdapter: JsonAdapter<WorkoutTemplate.MobileRender?> =
      moshi.adapter(WorkoutTemplate.MobileRender::class.java, emptySet(), "mobileRender")

  override fun toString(): String = "GeneratedJsonAdapter(LegacyWorkoutTemplate.UnknownWorkout)"

  override fun fromJson(reader: JsonReader): LegacyWorkoutTemplate.UnknownWorkout {
    // Error messages accumulate here so that several bad fields are reported together rather than
    // only the first.
    var set_0: Set<String?> = emptySet()
    reader.beginObject()
    var id: String? = null
    var workoutTemplateId: String? = null
    var intervals: List<NewInterval>? = null
    var name: String? = null
    var introMedia: List<Media>? = null
    var mobileRender: WorkoutTemplate.MobileRender? = null
    // These flags record an explicit JSON null for a required key, so the missing-key check after
    // the loop does not report that key twice.
    var intervalsIsMissing: Boolean = false
    var nameIsMissing: Boolean = false
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = nullableStringAdapter.fromJson(reader)
        1 -> workoutTemplateId = nullableStringAdapter.fromJson(reader)
        // An explicit null for intervals records an "unexpected null" message but keeps reading,
        // so the remaining keys are still checked.
        2 -> {
          val result_0 = listOfNullableEAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("intervals", "intervals", reader)
            set_0 = set_0 + exception.message
            intervalsIsMissing = true
          } else {
            intervals = result_0
          }
        }
        3 -> {
          val result_0 = stringAdapter.fromJson(reader)
          if (result_0 == null) {
            val exception = Util.unexpectedNull("name", "name", reader)
            set_0 = set_0 + exception.message
            nameIsMissing = true
          } else {
            name = result_0
          }
        }
        4 -> introMedia = nullableListOfNullableEAdapter.fromJson(reader)
        5 -> mobileRender = nullableMobileRenderAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unmatched names are not consumed by selectName; skipName followed by skipValue
          // discards the whole pair so the loop can move on.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Covers the key being absent altogether. For example, {"name":"A"} leaves intervals null with
    // the flag false, which yields one message, and the throw below fires.
    if (!intervalsIsMissing && intervals == null) {
      val exception = Util.missingProperty("intervals", "intervals", reader)
      set_0 = set_0 + exception.message
    }
    if (!nameIsMissing && name == null) {
      val exception = Util.missingProperty("name", "name", reader)
      set_0 = set_0 + exception.message
    }
    if (set_0.size != 0) {
      throw JsonDataException(set_0.joinToString("\n"))
    }
    // Both !! are guaranteed by the empty-set check above, since any null required field would
    // have contributed a message.
    return LegacyWorkoutTemplate.UnknownWorkout(id, workoutTemplateId, intervals!!, name!!,
        introMedia, mobileRender)
  }

  override fun toJson(writer: JsonWriter, value: LegacyWorkoutTemplate.UnknownWorkout?) {
    // Refuses null; callers that need to write null values must use nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("workoutTemplateId")
    // The description property is written under the "workoutTemplateId" key, and mediaList under
    // "introMedia"; fromJson supplies those keys' values as the second and fifth constructor
    // arguments.
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("intervals")
    listOfNullableEAdapter.toJson(writer, value.intervals)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("introMedia")
    nullableListOfNullableEAdapter.toJson(writer, value.mediaList)
    writer.name("mobileRender")
    nullableMobileRenderAdapter.toJson(writer, value.mobileRender)
    writer.endObject()
  }
}
