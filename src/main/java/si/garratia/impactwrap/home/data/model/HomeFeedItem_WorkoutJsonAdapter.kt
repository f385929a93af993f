/*
 * Converts between a JSON object and HomeFeedItem.Workout with eleven keys. fromJson reads each
 * key through an adapter from the Moshi instance and skips unknown keys. It tracks presence flags
 * for seven required non-null fields and a bit mask for three fields that have constructor
 * defaults. Errors are gathered and thrown together before any object is built. If all three
 * defaulted keys were read, the constructor is called directly; otherwise a cached reflective
 * constructor receives the mask so the absent fields take their defaults. toJson writes every key
 * in a fixed order.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor
import com.squareup.moshi.`internal`.Util
import kotlin.jvm.internal.DefaultConstructorMarker
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.Media
import si.garratia.impactwrap.workout.data.model.WorkoutAdditionalProperties

public class HomeFeedItem_WorkoutJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeFeedItem.Workout>() {
  /**
   * selectName returns the position of a key in this list, so the numbered when branches in
   * fromJson must follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle", "workoutId",
      "media", "introMedia", "verticalMedia", "tags", "additionalProperties", "completion",
      "completedWorkoutsCount", "customRender")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * media and verticalMedia share this non-null list adapter. introMedia uses the nullable one
   * below, built for the same List<Media> type.
   */
  private val listOfMediaAdapter: JsonAdapter<List<Media>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
      "media")

  private val nullableListOfMediaAdapter: JsonAdapter<List<Media>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Media::class.java), emptySet(),
      "introMedia")

  private val listOfFeedTagAdapter: JsonAdapter<List<FeedTag>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FeedTag::class.java), emptySet(),
      "tags")

  private val workoutAdditionalPropertiesAdapter: JsonAdapter<WorkoutAdditionalProperties> =
      moshi.adapter(WorkoutAdditionalProperties::class.java, emptySet(),
      "additionalProperties")

  private val nullablePackCompletionAdapter: JsonAdapter<PackCompletion?> =
      moshi.adapter(PackCompletion::class.java, emptySet(), "completion")

  /**
   * The boxed Integer type is used so that a JSON null can be read into the nullable count.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "completedWorkoutsCount")

  private val nullableCustomRenderAdapter: JsonAdapter<CustomRender?> =
      moshi.adapter(CustomRender::class.java, emptySet(), "customRender")

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("HomeFeedItem.Workout").append(')') }

  public override fun fromJson(reader: JsonReader): HomeFeedItem.Workout {
    var title: String? = null
    var subtitle: String? = null
    var workoutId: String? = null
    var media: List<Media>? = null
    var introMedia: List<Media>? = null
    var verticalMedia: List<Media>? = null
    var tags: List<FeedTag>? = null
    var additionalProperties: WorkoutAdditionalProperties? = null
    var completion: PackCompletion? = null
    var completedWorkoutsCount: Int? = null
    var customRender: CustomRender? = null
    var error: Set<String?> = emptySet()
    // Starts with every bit set. Reading completion, completedWorkoutsCount or customRender clears
    // bit 8, 9 or 10, which matches that parameter's position in the constructor's argument list.
    var mask0: Int = -1
    // Only the seven non-null fields get presence flags. introMedia has none, so when it is absent
    // it is simply passed as null.
    var title_isPresent: Boolean = false
    var subtitle_isPresent: Boolean = false
    var workoutId_isPresent: Boolean = false
    var media_isPresent: Boolean = false
    var verticalMedia_isPresent: Boolean = false
    var tags_isPresent: Boolean = false
    var additionalProperties_isPresent: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          // A null for a required field is logged as an error but marks the field present, so it
          // is not also reported as missing.
          if (value == null) {
            error = error + Util.unexpectedNull("title", "title", reader).message
            title_isPresent = true
          } else {
            title = value
            title_isPresent = true
          }
        }
        1 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("subtitle", "subtitle", reader).message
            subtitle_isPresent = true
          } else {
            subtitle = value
            subtitle_isPresent = true
          }
        }
        2 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("workoutId", "workoutId", reader).message
            workoutId_isPresent = true
          } else {
            workoutId = value
            workoutId_isPresent = true
          }
        }
        3 -> {
          val value = listOfMediaAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("media", "media", reader).message
            media_isPresent = true
          } else {
            media = value
            media_isPresent = true
          }
        }
        // introMedia neither records errors nor touches the mask, so an absent key and a null
        // value both end up as null.
        4 -> introMedia = nullableListOfMediaAdapter.fromJson(reader)
        5 -> {
          val value = listOfMediaAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("verticalMedia", "verticalMedia", reader).message
            verticalMedia_isPresent = true
          } else {
            verticalMedia = value
            verticalMedia_isPresent = true
          }
        }
        6 -> {
          val value = listOfFeedTagAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("tags", "tags", reader).message
            tags_isPresent = true
          } else {
            tags = value
            tags_isPresent = true
          }
        }
        7 -> {
          val value = workoutAdditionalPropertiesAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("additionalProperties",
                "additionalProperties", reader).message
            additionalProperties_isPresent = true
          } else {
            additionalProperties = value
            additionalProperties_isPresent = true
          }
        }
        8 -> {
          completion = nullablePackCompletionAdapter.fromJson(reader)
          // The bit is cleared even when the value read is null, so an explicit null overrides the
          // constructor default.
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          completedWorkoutsCount = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          customRender = nullableCustomRenderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Each required key contributes at most one message, either missing here or unexpected null
    // above, so one exception can list up to seven problems.
    if (!title_isPresent) {
      error += Util.missingProperty("title", "title", reader).message
    }
    if (!subtitle_isPresent) {
      error += Util.missingProperty("subtitle", "subtitle", reader).message
    }
    if (!workoutId_isPresent) {
      error += Util.missingProperty("workoutId", "workoutId", reader).message
    }
    if (!media_isPresent) {
      error += Util.missingProperty("media", "media", reader).message
    }
    if (!verticalMedia_isPresent) {
      error += Util.missingProperty("verticalMedia", "verticalMedia", reader).message
    }
    if (!tags_isPresent) {
      error += Util.missingProperty("tags", "tags", reader).message
    }
    if (!additionalProperties_isPresent) {
      error += Util.missingProperty("additionalProperties", "additionalProperties",
          reader).message
    }

    // Throwing before construction guarantees the non-null assertions below never fail.
    if (error.isNotEmpty()) {
      throw JsonDataException(error.joinToString("\n"))
    }
    // 0xfffff8ff means bits 8, 9 and 10 were all cleared, so every defaulted field has a read
    // value and the plain constructor is enough. Example: a payload with completion as the only
    // one of the three leaves 0xfffffeff, which takes the reflective branch.
    if (mask0 == 0xfffff8ff.toInt()) {
      @Suppress("UNCHECKED_CAST") return HomeFeedItem.Workout(
          title = title!!,
          subtitle = subtitle!!,
          workoutId = workoutId!!,
          media = media!!,
          introMedia = introMedia,
          verticalMedia = verticalMedia!!,
          tags = tags!!,
          additionalProperties = additionalProperties!!,
          completion = completion,
          completedWorkoutsCount = completedWorkoutsCount,
          customRender = customRender
      )
    } else {
      // Some defaulted properties were absent, so the synthetic defaults constructor is used.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<HomeFeedItem.Workout> =
          this.constructorRef ?:
          HomeFeedItem.Workout::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, List::class.java, List::class.java, List::class.java, List::class.java, WorkoutAdditionalProperties::class.java, PackCompletion::class.java, Int::class.javaObjectType, CustomRender::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              // The lookup result is kept in constructorRef, so later calls skip
              // getDeclaredConstructor.
              this.constructorRef = it }
      // The synthetic constructor takes the eleven field values, then the mask, whose still-set
      // bits among 8 to 10 select the Kotlin defaults for keys that never appeared, then null for
      // the marker parameter.
      return localConstructor.newInstance(
          title,
          subtitle,
          workoutId,
          media,
          introMedia,
          verticalMedia,
          tags,
          additionalProperties,
          completion,
          completedWorkoutsCount,
          customRender,
          mask0,
          null)
    }
  }

  /**
   * Writes all eleven keys in the same order as the options list, using the same adapters as
   * fromJson. A null Workout is refused, so callers must use nullSafe() to emit null.
   */
  public override fun toJson(writer: JsonWriter, value: HomeFeedItem.Workout?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("workoutId")
    stringAdapter.toJson(writer, value.workoutId)
    writer.name("media")
    listOfMediaAdapter.toJson(writer, value.media)
    writer.name("introMedia")
    nullableListOfMediaAdapter.toJson(writer, value.introMedia)
    writer.name("verticalMedia")
    listOfMediaAdapter.toJson(writer, value.verticalMedia)
    writer.name("tags")
    listOfFeedTagAdapter.toJson(writer, value.tags)
    writer.name("additionalProperties")
    workoutAdditionalPropertiesAdapter.toJson(writer, value.additionalProperties)
    writer.name("completion")
    nullablePackCompletionAdapter.toJson(writer, value.completion)
    writer.name("completedWorkoutsCount")
    nullableIntAdapter.toJson(writer, value.completedWorkoutsCount)
    writer.name("customRender")
    nullableCustomRenderAdapter.toJson(writer, value.customRender)
    writer.endObject()
  }

  /**
   * Starts null and is filled by the first fromJson call that needs the defaults constructor.
   * fromJson is the only place that reads or sets it.
   */
  private var constructorRef: Constructor<HomeFeedItem.Workout>? = null
}
