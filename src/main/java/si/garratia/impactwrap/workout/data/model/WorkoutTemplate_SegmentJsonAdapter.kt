/*
 * Maps WorkoutTemplate.Segment to and from a JSON object with seventeen recognized keys, where
 * only name is checked for absence. fromJson reads each key through a type-specific adapter and
 * records which keys appeared in a bitmask. It then builds the result through a reflective
 * constructor that substitutes defaults for every key left out. Segments nest through exercises,
 * so parsing recurses through Moshi's Segment adapter. toJson writes all seventeen keys on every
 * call in the same order as the options table.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.`internal`.Util

public class WorkoutTemplate_SegmentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WorkoutTemplate.Segment>() {
  /**
   * Positions 0 to 16 here equal the when branch numbers and the mask bit numbers in fromJson, so
   * adding or reordering a key means updating all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "targetValues", "actualValues",
      "unit", "exercises", "kind", "backgroundMedia", "media", "duration", "repeat", "rest",
      "trackPoints", "instructions", "loopMedia", "transparentSet")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val segmentTypeAdapter: JsonAdapter<WorkoutTemplate.SegmentType> =
      moshi.adapter(WorkoutTemplate.SegmentType::class.java, emptySet(), "type")

  /**
   * Both list adapters are requested with the DoubleEmptyListToNull qualifier, so Moshi returns
   * whichever adapter is registered for that qualifier instead of its plain List<Double> adapter.
   */
  private val targetValuesAdapter: JsonAdapter<List<Double>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      setOf(DoubleEmptyListToNull()), "targetValues")

  private val actualValuesAdapter: JsonAdapter<List<Double>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      setOf(DoubleEmptyListToNull()), "actualValues")

  private val unitAdapter: JsonAdapter<WorkoutTemplate.Unit> =
      moshi.adapter(WorkoutTemplate.Unit::class.java, emptySet(), "unit")

  /**
   * Elements are Segments themselves, so nested exercises are parsed and written by Moshi's
   * Segment adapter, one recursion per level.
   */
  private val exercisesAdapter: JsonAdapter<List<WorkoutTemplate.Segment>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WorkoutTemplate.Segment::class.java), emptySet(),
      "exercises")

  private val kindAdapter: JsonAdapter<WorkoutTemplate.ExerciseKind?> =
      moshi.adapter(WorkoutTemplate.ExerciseKind::class.java, emptySet(), "kind")

  private val backgroundMediaAdapter: JsonAdapter<BackgroundMedia?> =
      moshi.adapter(BackgroundMedia::class.java, emptySet(), "backgroundMedia")

  private val mediaAdapter: JsonAdapter<List<BackgroundMedia>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, BackgroundMedia::class.java),
      emptySet(), "media")

  /**
   * One Int adapter serves duration, repeat and rest, and one Boolean adapter serves trackPoints,
   * loopMedia and transparentSet.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "trackPoints")

  private val instructionsAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "instructions")

  public override fun fromJson(reader: JsonReader): WorkoutTemplate.Segment {
    var errors: Set<String?> = emptySet()
    var id: String? = null
    var name: String? = null
    var type: WorkoutTemplate.SegmentType? = null
    var targetValues: List<Double>? = null
    var actualValues: List<Double>? = null
    var unit: WorkoutTemplate.Unit? = null
    var exercises: List<WorkoutTemplate.Segment>? = null
    var kind: WorkoutTemplate.ExerciseKind? = null
    var backgroundMedia: BackgroundMedia? = null
    var media: List<BackgroundMedia>? = null
    // The initial values of these non-null fields matter only when their key is read; otherwise
    // the mask bit stays set and the constructor uses its default instead.
    var duration: Int = 0
    var repeat: Int = 0
    var rest: Int = 0
    var trackPoints: Boolean = false
    var instructions: String? = null
    var loopMedia: Boolean = false
    var transparentSet: Boolean = false
    // name is the only key checked for absence; this flag turns true only for an explicit JSON
    // null, so that case yields one unexpected-null error rather than also a missing-property
    // error.
    var isNameSet: Boolean = false
    // All 32 bits start set, and reading the key at position i clears bit i. For example, a body
    // with only name and duration gives -1 and 0x400.inv(), which is 0xFFFFFBFF, so duration keeps
    // its parsed value and every other defaultable parameter takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("id", "id", reader).message
          } else {
            id = value
          }
          // The bit is cleared even after a null error; the exception thrown later means the mask
          // is never used in that case.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("name", "name", reader).message
            isNameSet = true
          } else {
            name = value
          }
        }
        2 -> {
          val value = segmentTypeAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("type", "type", reader).message
          } else {
            type = value
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          // Keys that accept null take the adapter's result directly, as kind, backgroundMedia and
          // instructions do too, so a JSON null here is kept as null rather than reported.
          targetValues = targetValuesAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          actualValues = actualValuesAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          val value = unitAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("unit", "unit", reader).message
          } else {
            unit = value
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          val value = exercisesAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("exercises", "exercises", reader).message
          } else {
            exercises = value
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          kind = kindAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          backgroundMedia = backgroundMediaAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          val value = mediaAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("media", "media", reader).message
          } else {
            media = value
          }
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("duration", "duration", reader).message
          } else {
            duration = value
          }
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("repeat", "repeat", reader).message
          } else {
            repeat = value
          }
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("rest", "rest", reader).message
          } else {
            rest = value
          }
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          val value = booleanAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("trackPoints", "trackPoints", reader).message
          } else {
            trackPoints = value
          }
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          instructions = instructionsAdapter.fromJson(reader)
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          val value = booleanAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("loopMedia", "loopMedia", reader).message
          } else {
            loopMedia = value
          }
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          val value = booleanAdapter.fromJson(reader)
          if (value == null) {
            errors = errors + Util.unexpectedNull("transparentSet", "transparentSet", reader).message
          } else {
            transparentSet = value
          }
          mask0 = mask0 and 0x00010000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only name is checked here; any other absent key leaves its bit set and takes the constructor
    // default.
    if (name == null && !isNameSet) {
      errors = errors + Util.missingProperty("name", "name", reader).message
    }
    // All collected unexpected-null and missing-name messages are thrown together, one per line.
    if (errors.size != 0) throw JsonDataException(errors.joinToString("\n"))
    // The constructor taking a mask and a marker uses the default value for every parameter whose mask bit is still set.
    @Suppress("UNCHECKED_CAST")
    val defaultsConstructor = WorkoutTemplate.Segment::class.java.declaredConstructors
        .first { it.parameterTypes.size == 20 } as Constructor<WorkoutTemplate.Segment>
    // The arguments are the 17 key values in options order, an eighteenth value passed as null,
    // mask0 and a trailing null marker; because mask0 starts at -1 and no branch clears bit 17,
    // the eighteenth parameter always takes its default.
    return defaultsConstructor.newInstance(
        id,
        name,
        type,
        targetValues,
        actualValues,
        unit,
        exercises,
        kind,
        backgroundMedia,
        media,
        duration,
        repeat,
        rest,
        trackPoints,
        instructions,
        loopMedia,
        transparentSet,
        null,
        mask0,
        null)
  }

  /**
   * Each of the 17 keys is written on every call, in options order; nothing is written for the
   * eighteenth constructor argument.
   */
  public override fun toJson(writer: JsonWriter, value: WorkoutTemplate.Segment?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    segmentTypeAdapter.toJson(writer, value.type)
    writer.name("targetValues")
    targetValuesAdapter.toJson(writer, value.targetValues)
    writer.name("actualValues")
    actualValuesAdapter.toJson(writer, value.actualValues)
    writer.name("unit")
    unitAdapter.toJson(writer, value.unit)
    writer.name("exercises")
    exercisesAdapter.toJson(writer, value.exercises)
    writer.name("kind")
    kindAdapter.toJson(writer, value.kind)
    writer.name("backgroundMedia")
    backgroundMediaAdapter.toJson(writer, value.backgroundMedia)
    writer.name("media")
    mediaAdapter.toJson(writer, value.media)
    writer.name("duration")
    intAdapter.toJson(writer, value.duration)
    writer.name("repeat")
    intAdapter.toJson(writer, value.repeat)
    writer.name("rest")
    intAdapter.toJson(writer, value.rest)
    writer.name("trackPoints")
    booleanAdapter.toJson(writer, value.trackPoints)
    writer.name("instructions")
    instructionsAdapter.toJson(writer, value.instructions)
    writer.name("loopMedia")
    booleanAdapter.toJson(writer, value.loopMedia)
    writer.name("transparentSet")
    booleanAdapter.toJson(writer, value.transparentSet)
    writer.endObject()
  }

  /**
   * Produces GeneratedJsonAdapter(WorkoutTemplate.Segment); 55 is only the builder's starting
   * capacity.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("WorkoutTemplate.Segment").append(')') }
}
