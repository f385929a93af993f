/*
 * Maps a JSON object to HomeFeedItem.WorkoutHistory and back. fromJson reads title, subtitle and
 * additionalProperties through adapters taken from the Moshi instance and skips any other key. All
 * three must be present and non-null. Every failure is collected first and raised together as one
 * JsonDataException, so the constructor only runs with complete data. toJson writes the same three
 * keys in the same order.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryAdditionalProperties

public class HomeFeedItem_WorkoutHistoryJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomeFeedItem.WorkoutHistory>() {
  private val options: JsonReader.Options = JsonReader.Options.of("title", "subtitle",
      "additionalProperties")

  /**
   * This adapter is shared by title and subtitle, which are both non-null strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val workoutHistoryAdditionalPropertiesAdapter: JsonAdapter<WorkoutHistoryAdditionalProperties>
      = moshi.adapter(WorkoutHistoryAdditionalProperties::class.java, emptySet(),
      "additionalProperties")

  public override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("HomeFeedItem.WorkoutHistory").append(')') }

  public override fun fromJson(reader: JsonReader): HomeFeedItem.WorkoutHistory {
    var title: String? = null
    var subtitle: String? = null
    var additionalProperties: WorkoutHistoryAdditionalProperties? = null
    var error: Set<String?> = emptySet()
    // These flags tell a key that never appeared apart from one that appeared with null. That way
    // each field gets exactly one message, either unexpected null or missing, never both.
    var title_isPresent: Boolean = false
    var subtitle_isPresent: Boolean = false
    var additionalProperties_isPresent: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("title", "title", reader).message
            title_isPresent = true
          } else {
            title = value
            title_isPresent = true
          }
        }
        1 -> {
          // A repeated key overwrites the earlier value, but a message already added for an
          // earlier null stays in the set.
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
          val value = workoutHistoryAdditionalPropertiesAdapter.fromJson(reader)
          if (value == null) {
            error = error + Util.unexpectedNull("additionalProperties",
                "additionalProperties", reader).message
            additionalProperties_isPresent = true
          } else {
            additionalProperties = value
            additionalProperties_isPresent = true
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
    // These checks run only after endObject, once every key has been seen. Example: {"subtitle":
    // null} yields three messages: an unexpected null for subtitle and missing entries for title
    // and additionalProperties.
    if (!title_isPresent) {
      error += Util.missingProperty("title", "title", reader).message
    }
    if (!subtitle_isPresent) {
      error += Util.missingProperty("subtitle", "subtitle", reader).message
    }
    if (!additionalProperties_isPresent) {
      error += Util.missingProperty("additionalProperties", "additionalProperties",
          reader).message
    }

    if (error.isNotEmpty()) {
      throw JsonDataException(error.joinToString("\n"))
    }
    // The non-null assertions hold because any missing or null field has already caused the throw
    // above.
    return HomeFeedItem.WorkoutHistory(
        title = title!!,
        subtitle = subtitle!!,
        additionalProperties = additionalProperties!!
    )
  }

  public override fun toJson(writer: JsonWriter, value: HomeFeedItem.WorkoutHistory?) {
    // A null object is rejected outright, so callers that need null output must wrap this adapter
    // with nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("subtitle")
    stringAdapter.toJson(writer, value.subtitle)
    writer.name("additionalProperties")
    workoutHistoryAdditionalPropertiesAdapter.toJson(writer, value.additionalProperties)
    writer.endObject()
  }
}
