/*
 * Converts ReactionInfoDto to and from a JSON object with Moshi, reading users as a map from
 * string keys to ReactionUserInfoDto values and count as an int. Each field goes through a
 * sub-adapter fetched once at construction. Both fields are required: a null or absent one is
 * recorded, and after the object closes all such messages are thrown together in one
 * JsonDataException. toJson writes users and then count.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util

class ReactionInfoDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ReactionInfoDto>() {
      /**
       * Index 0 is users and index 1 is count, matching the when branches in fromJson.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("users", "count")

        private val mapOfStringReactionUserInfoDtoAdapter: JsonAdapter<Map<String, ReactionUserInfoDto>> =
          moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
           ReactionUserInfoDto::class.java), emptySet(), "users")

        private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
       "count")

        public override fun fromJson(reader: JsonReader): ReactionInfoDto {
            // Holds a set of messages, so a failure in users does not stop count from being read,
            // and both failures are reported together.
            var errors = emptySet<String?>()

            reader.beginObject()
            var users: Map<String, ReactionUserInfoDto>? = null
            var count: Int? = null
            var usersHasErrors = false
            var countHasErrors = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unlisted keys are skipped together with their values.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        users = mapOfStringReactionUserInfoDtoAdapter.fromJson(reader)

                        if (users == null) {
                            errors += Util.unexpectedNull("users", "users", reader).message
                            usersHasErrors = true
                        }
                    }

                    1 -> {
                        count = intAdapter.fromJson(reader)

                        if (count == null) {
                            errors += Util.unexpectedNull("count", "count", reader).message
                            countHasErrors = true
                        }
                    }

                }
            }

            reader.endObject()
            // Only fields that were never seen get the missing-property message, since explicit
            // nulls were already reported in the loop. Example: an object holding just {"count":
            // 3} fails with a single message naming users.
            if (!usersHasErrors && users == null) {
                errors += Util.missingProperty("users", "users", reader).message
            }

            if (!countHasErrors && count == null) {
                errors += Util.missingProperty("count", "count", reader).message
            }

            if (errors.isNotEmpty()) {
                throw JsonDataException(errors.joinToString("\n"))
            }
            // Both values are non-null here, because any null would have added an error and thrown
            // above.
            return ReactionInfoDto(users!!, count!!)
        }

        public override fun toJson(writer: JsonWriter, value_: ReactionInfoDto?) {
            if (value_ == null) {
                throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }

            writer.beginObject()
            writer.name("users")
            mapOfStringReactionUserInfoDtoAdapter.toJson(writer, value_.users)
            writer.name("count")
            intAdapter.toJson(writer, value_.count)
            writer.endObject()
        }

        public override fun toString(): String = "GeneratedJsonAdapter(ReactionInfoDto)"
    }
