/*
 * Converts CommentDto to and from a JSON object. The keys commentId, comment, createdAt and
 * commenter are required and non-null, while reactions may be null or absent. fromJson dispatches
 * each key by its index in options and gathers a message in set for every required key that was
 * null or never seen. After endObject it either throws a single JsonDataException with all
 * messages or builds the CommentDto. toJson writes the five keys in options order and hands the
 * nested commenter and the map to their own adapters.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class CommentDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CommentDto>() {

  /**
   * The indices 0 to 4 in fromJson follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("commentId",
      "comment", "createdAt", "commenter", "reactions")

  /**
   * This adapter is shared by the three required string keys.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "commentId")

  private val commenterDtoAdapter: JsonAdapter<CommenterDto> = moshi.adapter(
      CommenterDto::class.java, emptySet(), "commenter")

  /**
   * Reads reactions as a JSON object whose keys become strings and whose values go through the
   * adapter Moshi supplies for ReactionInfoDto.
   */
  private val nullableMapOfNullableKNullableVAdapter: JsonAdapter<Map<String?, ReactionInfoDto?>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
          ReactionInfoDto::class.java), emptySet(), "reactions")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): CommentDto {
    var set: Set<String?> = emptySet()
    var commentId: String? = null
    var comment: String? = null
    var createdAt: String? = null
    var commenter: CommenterDto? = null
    var reactions: Map<String?, ReactionInfoDto?>? = null
    // A field already reported as null is not reported again as missing.
    var commentIdWasNull = false
    var commentWasNull = false
    var createdAtWasNull = false
    var commenterWasNull = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("commentId", "commentId", reader).message
            commentIdWasNull = true
          } else {
            commentId = result
          }
        }
        1 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("comment", "comment", reader).message
            commentWasNull = true
          } else {
            comment = result
          }
        }
        2 -> {
          val result = stringAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("createdAt", "createdAt", reader).message
            createdAtWasNull = true
          } else {
            createdAt = result
          }
        }
        3 -> {
          // The nested adapter parses the commenter object, and any exception thrown inside that
          // call propagates at once instead of being added to set.
          val result = commenterDtoAdapter.fromJson(reader)
          if (result == null) {
            set = set + Util.unexpectedNull("commenter", "commenter", reader).message
            commenterWasNull = true
          } else {
            commenter = result
          }
        }
        // There is no null flag here, because a null or absent reactions key simply leaves the map
        // null, which is allowed.
        4 -> reactions = nullableMapOfNullableKNullableVAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"commentId":"c1","comment":"hi","createdAt":"t","commenter":null} produces an
    // unexpected-null message for commenter and no missing-property message for it, so the
    // exception has one line.
    if (!commentIdWasNull && commentId == null) {
      set = set + Util.missingProperty("commentId", "commentId", reader).message
    }
    if (comment == null && !commentWasNull) {
      set = set + Util.missingProperty("comment", "comment", reader).message
    }
    if (!createdAtWasNull && createdAt == null) {
      set = set + Util.missingProperty("createdAt", "createdAt", reader).message
    }
    if (!commenterWasNull && commenter == null) {
      set = set + Util.missingProperty("commenter", "commenter", reader).message
    }

    return if (set.count() == 0) {
      // An empty set guarantees the four required values are non-null, and reactions passes
      // through as read.
      CommentDto(
          commentId = commentId!!,
          comment = comment!!,
          createdAt = createdAt!!,
          commenter = commenter!!,
          reactions = reactions
      )
    } else {
      throw JsonDataException(set.joinToString("\n"))
    }
  }

  override fun toJson(writer: JsonWriter, value: CommentDto?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("commentId")
    stringAdapter.toJson(writer, value.commentId)
    writer.name("comment")
    stringAdapter.toJson(writer, value.comment)
    writer.name("createdAt")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("commenter")
    commenterDtoAdapter.toJson(writer, value.commenter)
    writer.name("reactions")
    nullableMapOfNullableKNullableVAdapter.toJson(writer, value.reactions)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CommentDto").append(')')
  }
}
