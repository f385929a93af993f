/*
 * Reads and writes WorkoutTemplate.MobileRender as a JSON object whose only recognized key is
 * hideExercises, skipping any other keys.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class WorkoutTemplate_MobileRenderJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutTemplate.MobileRender>() {
  private val options: JsonReader.Options = JsonReader.Options.of("hideExercises")

  /**
   * Boxed Boolean type, so a JSON null is accepted and reaches the model as null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "hideExercises")

  public override fun fromJson(reader: JsonReader): WorkoutTemplate.MobileRender {
    var errors: Set<String> = emptySet()
    var result0: Boolean? = null
    var isResultSet0: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = nullableBooleanAdapter.fromJson(reader)
          // The flag is set even when the value is null, so an explicit null is passed to the
          // constructor while an absent key falls back to the constructor's default.
          isResultSet0 = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (errors.size != 0) throw JsonDataException(errors.joinToString("\n"))
    // An absent field keeps the constructor's default value.
    return if (isResultSet0) {
      WorkoutTemplate.MobileRender(
          hideExercises = result0
      )
    } else {
      WorkoutTemplate.MobileRender()
    }
  }

  public override fun toJson(writer: JsonWriter, value: WorkoutTemplate.MobileRender?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideExercises")
    // The key is written on every call; a null value goes through the nullable adapter rather than
    // failing.
    nullableBooleanAdapter.toJson(writer, value.hideExercises)
    writer.endObject()
  }

  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("WorkoutTemplate.MobileRender").append(')') }
}
