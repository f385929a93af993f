/*
 * Converts BrideVan objects to and from JSON objects with Moshi, using one adapter per property
 * that is fetched from the Moshi instance once, when this adapter is built. fromJson matches keys
 * against the options table and keeps each value in a local. It gathers every problem into one
 * JsonDataException, then builds BrideVan either directly or through its default-arguments
 * constructor, depending on which defaulted properties were seen. toJson writes the same sixteen
 * keys in a fixed order. The key table, the locals, the bit mask and both constructor calls all
 * follow BrideVan's constructor order, so adding or reordering a property means changing all of
 * them together.
 */
package si.garratia.impactwrap.bridevan.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.LocalDateTime
import com.squareup.moshi.`internal`.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.ParentWorkoutTemplate

/**
 *
 * This file is auto-generated.
 *
 */
public class BrideVanJsonAdapter(moshi: Moshi) : JsonAdapter<BrideVan>() {
  /**
   * selectName returns the position of a matched key in this list, 0 to 15, and the when in
   * fromJson relies on that order. Two JSON names differ from the properties they fill: "duration"
   * fills durationSeconds and "sessionType" fills sessionTypeString.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("unpackedSessionId", "name",
      "localStartDate", "checkinId", "canCheckin", "inProgress", "sessionId",
      "trainerData", "checkinData", "duration", "sessionType", "media", "tags",
      "difficulty", "description", "workoutTemplate")

  /**
   * One instance serves all five optional string properties, not only unpackedSessionId.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(),
          "unpackedSessionId")

  /**
   * Used for the required name and sessionType values; fromJson treats a null from it as an error
   * instead of storing it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  /**
   * Moshi has no built-in adapter for java.time types, so one must be registered on the Moshi
   * instance or this lookup fails when the adapter is created.
   */
  private val localDateTimeAdapter: JsonAdapter<LocalDateTime> =
      moshi.adapter(LocalDateTime::class.java,
      emptySet(), "localStartDate")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java,
      emptySet(), "canCheckin")

  private val nullableSessionTrainerDataAdapter: JsonAdapter<SessionTrainerData?> =
      moshi.adapter(SessionTrainerData::class.java,
      emptySet(), "trainerData")

  private val nullableCheckInDataAdapter: JsonAdapter<CheckInData?> =
      moshi.adapter(CheckInData::class.java,
      emptySet(), "checkinData")

  /**
   * javaObjectType asks for the boxed Integer so the value can be null; an absent or null duration
   * stays null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "durationSeconds")

  private val nullableMediaListAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      Media::class.java), emptySet(), "media")

  private val nullableFeedTagListAdapter: JsonAdapter<List<FeedTag>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeedTag::class.java), emptySet(), "tags")

  /**
   * The lookup carries an ObjectId qualifier with idKey "id", so Moshi uses whichever registered
   * adapter handles that annotation instead of a plain ParentWorkoutTemplate adapter.
   */
  private val nullableParentWorkoutTemplateAtObjectIdAdapter: JsonAdapter<ParentWorkoutTemplate?> =
      moshi.adapter(ParentWorkoutTemplate::class.java,
      setOf(ObjectId(idKey = arrayOf("id"))), "workoutTemplate")

  public override fun toString(): String = "GeneratedJsonAdapter(BrideVan)"

  public override fun fromJson(reader: JsonReader): BrideVan {
    // Messages are added instead of thrown at once, so one bad document reports every faulty
    // required field together; because this is a Set, identical messages appear once.
    var _errorMessages: Set<String?> = emptySet()

    reader.beginObject()

    var unpackedSessionId: String? = null
    var name: String? = null
    // Each Missing flag is set to 1 when its key was present with a null value, which stops the
    // check after the loop from adding a second, missing-property message for the same key.
    var nameMissing = 0
    var localStartDate: LocalDateTime? = null
    var localStartDateMissing = 0
    var checkinId: String? = null
    var canCheckin: Boolean = false
    var inProgress: Boolean = false
    var sessionId: String? = null
    var trainerData: SessionTrainerData? = null
    var checkinData: CheckInData? = null
    var durationSeconds: Int? = null
    var sessionTypeString: String? = null
    var sessionTypeMissing = 0
    var media: List<Media>? = null
    var tags: List<FeedTag>? = null
    var difficulty: String? = null
    var description: String? = null
    var workoutTemplate: ParentWorkoutTemplate? = null
    // A cleared bit marks a parameter with a default value that was read from the JSON
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // For an unknown key, both the name and its whole value are skipped so the reader lands
          // on the next key; the object is still accepted.
          reader.skipName()
          reader.skipValue()
        }
        0 -> unpackedSessionId = nullableStringAdapter.fromJson(reader)
        // A duplicate key overwrites the earlier value, but an explicit null for name is still
        // reported even if a later duplicate supplies a value.
        1 -> {
          val value: String? = stringAdapter.fromJson(reader)
          if (value == null) {
            _errorMessages = _errorMessages + Util.unexpectedNull(
                "name", "name", reader).message
            nameMissing = 1
          } else {
            name = value
          }
        }
        // Handled like name: a null is an error, and an absent key is caught after the loop.
        2 -> {
          val value: LocalDateTime? = localDateTimeAdapter.fromJson(reader)
          if (value == null) {
            _errorMessages = _errorMessages + Util.unexpectedNull(
                "localStartDate", "localStartDate", reader).message
            localStartDateMissing = 1
          } else {
            localStartDate = value
          }
        }
        3 -> checkinId = nullableStringAdapter.fromJson(reader)
        // The bit is cleared even when the value is null. That case still ends in the exception
        // because an error was recorded, so the bit only matters on success.
        4 -> {
          val value: Boolean? = booleanAdapter.fromJson(reader)
          if (value == null) {
            _errorMessages = _errorMessages + Util.unexpectedNull(
                "canCheckin", "canCheckin", reader).message
          } else {
            canCheckin = value
          }
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          val value: Boolean? = booleanAdapter.fromJson(reader)
          if (value == null) {
            _errorMessages = _errorMessages + Util.unexpectedNull(
                "inProgress", "inProgress", reader).message
          } else {
            inProgress = value
          }
          mask0 = mask0 and 0x20.inv()
        }
        6 -> sessionId = nullableStringAdapter.fromJson(reader)
        // Clearing the bit even for a JSON null means an explicit null replaces the constructor's
        // default for trainerData; only an absent key leaves the default in place.
        7 -> {
          trainerData = nullableSessionTrainerDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        // As with trainerData, an explicit null counts as present and overrides the default.
        8 -> {
          checkinData = nullableCheckInDataAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        // Filled from the "duration" key. It has no mask bit, so when the key is absent, null is
        // passed to the constructor explicitly.
        9 -> durationSeconds = nullableIntAdapter.fromJson(reader)
        // The "sessionType" key fills sessionTypeString; a null is an error and an absent key is
        // caught after the loop, as for name.
        10 -> {
          val value: String? = stringAdapter.fromJson(reader)
          if (value == null) {
            _errorMessages = _errorMessages + Util.unexpectedNull(
                "sessionTypeString", "sessionType", reader).message
            sessionTypeMissing = 1
          } else {
            sessionTypeString = value
          }
        }
        11 -> media = nullableMediaListAdapter.fromJson(reader)
        12 -> tags = nullableFeedTagListAdapter.fromJson(reader)
        13 -> difficulty = nullableStringAdapter.fromJson(reader)
        14 -> description = nullableStringAdapter.fromJson(reader)
        15 -> workoutTemplate = nullableParentWorkoutTemplateAtObjectIdAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // Required keys that never appeared get a missing-property message, and a key already reported
    // as null is excluded by its flag. For example, JSON without name and with "sessionType": null
    // yields two messages, one missing and one unexpected null.
    if (nameMissing == 0 && name == null) {
      _errorMessages = _errorMessages + Util.missingProperty(
          "name", "name", reader).message
    }
    if (localStartDateMissing == 0 && localStartDate == null) {
      _errorMessages = _errorMessages + Util.missingProperty(
          "localStartDate", "localStartDate", reader).message
    }
    if (sessionTypeMissing == 0 && sessionTypeString == null) {
      _errorMessages = _errorMessages + Util.missingProperty(
          "sessionTypeString", "sessionType", reader).message
    }
    // With no errors, -433 means all four defaulted keys were read, so the plain constructor is
    // called. Any other value goes through the synthetic constructor, which is looked up by
    // reflection on every such call. Its parameter types must list BrideVan's properties in order,
    // followed by the Int mask and DefaultConstructorMarker, and null is passed for the marker.
    if (_errorMessages.size != 0) {
      // All collected messages are joined with newlines into one exception.
      throw JsonDataException(_errorMessages.joinToString("\n"))
    } else if (mask0 == -433) {
      // All parameters with default values were present
      return BrideVan(
          unpackedSessionId = unpackedSessionId,
          name = name!!,
          localStartDate = localStartDate!!,
          checkinId = checkinId,
          canCheckin = canCheckin,
          inProgress = inProgress,
          sessionId = sessionId,
          trainerData = trainerData,
          checkinData = checkinData,
          durationSeconds = durationSeconds,
          sessionTypeString = sessionTypeString!!,
          media = media,
          tags = tags,
          difficulty = difficulty,
          description = description,
          workoutTemplate = workoutTemplate
      )
    } else {
      // Absent parameters take their defaults through the synthetic default-arguments constructor
      return BrideVan::class.java.getDeclaredConstructor(
          String::class.java,
          String::class.java,
          LocalDateTime::class.java,
          String::class.java,
          Boolean::class.java,
          Boolean::class.java,
          String::class.java,
          SessionTrainerData::class.java,
          CheckInData::class.java,
          Int::class.javaObjectType,
          String::class.java,
          List::class.java,
          List::class.java,
          String::class.java,
          String::class.java,
          ParentWorkoutTemplate::class.java,
          Int::class.java,
          DefaultConstructorMarker::class.java
      ).newInstance(
          unpackedSessionId,
          name,
          localStartDate,
          checkinId,
          canCheckin,
          inProgress,
          sessionId,
          trainerData,
          checkinData,
          durationSeconds,
          sessionTypeString,
          media,
          tags,
          difficulty,
          description,
          workoutTemplate,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all sixteen keys in the order of the options table, and null properties are passed to
   * their adapters as well.
   */
  public override fun toJson(writer: JsonWriter, value: BrideVan?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    } else {
      val _value: BrideVan = value
      writer.beginObject()
      writer.name("unpackedSessionId")
      nullableStringAdapter.toJson(writer, _value.unpackedSessionId)
      writer.name("name")
      stringAdapter.toJson(writer, _value.name)
      writer.name("localStartDate")
      localDateTimeAdapter.toJson(writer, _value.localStartDate)
      writer.name("checkinId")
      nullableStringAdapter.toJson(writer, _value.checkinId)
      writer.name("canCheckin")
      // valueOf boxes the primitive because the adapter's type argument is the boxed Boolean.
      booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(_value.canCheckin))
      writer.name("inProgress")
      booleanAdapter.toJson(writer, java.lang.Boolean.valueOf(_value.inProgress))
      writer.name("sessionId")
      nullableStringAdapter.toJson(writer, _value.sessionId)
      writer.name("trainerData")
      nullableSessionTrainerDataAdapter.toJson(writer, _value.trainerData)
      writer.name("checkinData")
      nullableCheckInDataAdapter.toJson(writer, _value.checkinData)
      // Written under "duration", the key fromJson reads it from, so the output can be read back.
      writer.name("duration")
      nullableIntAdapter.toJson(writer, _value.durationSeconds)
      writer.name("sessionType")
      stringAdapter.toJson(writer, _value.sessionTypeString)
      writer.name("media")
      nullableMediaListAdapter.toJson(writer, _value.media)
      writer.name("tags")
      nullableFeedTagListAdapter.toJson(writer, _value.tags)
      writer.name("difficulty")
      nullableStringAdapter.toJson(writer, _value.difficulty)
      writer.name("description")
      nullableStringAdapter.toJson(writer, _value.description)
      writer.name("workoutTemplate")
      nullableParentWorkoutTemplateAtObjectIdAdapter.toJson(writer, _value.workoutTemplate)
      writer.endObject()
    }
  }
}
