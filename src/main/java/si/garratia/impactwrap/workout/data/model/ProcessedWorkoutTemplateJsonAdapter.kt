/*
 * Converts ProcessedWorkoutTemplate to and from a JSON object with Moshi, passing each field to a
 * sub-adapter fetched once at construction. fromJson reads keys through the options table and
 * notes a null or absent template or totalNumSegments. Once the object is closed, it throws a
 * single JsonDataException listing all such problems. totalDuration may be null or absent and then
 * stays null, and toJson writes the three keys in the same order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import kotlin.time.Duration

class ProcessedWorkoutTemplateJsonAdapter(moshi: Moshi) : JsonAdapter<ProcessedWorkoutTemplate>() {
      /**
       * Key positions are the indices the when branches in fromJson match: template is 0,
       * totalDuration is 1 and totalNumSegments is 2.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("template", "totalDuration",
       "totalNumSegments")

        private val workoutTemplateAdapter: JsonAdapter<WorkoutTemplate> =
       moshi.adapter(WorkoutTemplate::class.java, emptySet(), "template")

        private val nullableDurationAdapter: JsonAdapter<Duration?> =
       moshi.adapter(Duration::class.java, emptySet(), "totalDuration")

        /**
         * Requests the adapter for the primitive int type; javaPrimitiveType is non-null for Int,
         * so the !! holds.
         */
        private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
       "totalNumSegments")

        public override fun fromJson(reader: JsonReader): ProcessedWorkoutTemplate {
            // Errors gather here and are thrown together after endObject, so one bad body reports
            // every failing field at once.
            var errors = emptySet<String?>()

            reader.beginObject()
            var template: WorkoutTemplate? = null
            var totalDuration: Duration? = null
            var totalNumSegments: Int? = null
            var templateHasErrors = false
            var totalNumSegmentsHasErrors = false
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        // Keys not in options are skipped along with their whole value.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        template = workoutTemplateAdapter.fromJson(reader)

                        if (template == null) {
                            errors += Util.unexpectedNull("template", "template", reader).message
                            templateHasErrors = true
                        }
                    }

                    // totalDuration has no error flag and no missing check, so a null or absent
                    // value is simply kept as null.
                    1 -> totalDuration = nullableDurationAdapter.fromJson(reader)

                    2 -> {
                        totalNumSegments = intAdapter.fromJson(reader)

                        if (totalNumSegments == null) {
                            errors += Util.unexpectedNull("totalNumSegments", "totalNumSegments", reader).message
                            totalNumSegmentsHasErrors = true
                        }
                    }

                }
            }

            reader.endObject()
            // A set HasErrors flag means a null was already reported for that field, so the
            // missing-property message is added only when the key never appeared.
            if (!templateHasErrors && template == null) {
                errors += Util.missingProperty("template", "template", reader).message
            }

            if (!totalNumSegmentsHasErrors && totalNumSegments == null) {
                errors += Util.missingProperty("totalNumSegments", "totalNumSegments", reader).message
            }

            if (errors.isNotEmpty()) {
                throw JsonDataException(errors.joinToString("\n"))
            }
            // Reaching this line means neither template nor totalNumSegments is null, so the !!
            // assertions hold.
            return ProcessedWorkoutTemplate(template!!, totalDuration, totalNumSegments!!)
        }

        public override fun toJson(writer: JsonWriter, value_: ProcessedWorkoutTemplate?) {
            if (value_ == null) {
                throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }

            writer.beginObject()
            writer.name("template")
            workoutTemplateAdapter.toJson(writer, value_.template)
            writer.name("totalDuration")
            nullableDurationAdapter.toJson(writer, value_.totalDuration)
            writer.name("totalNumSegments")
            intAdapter.toJson(writer, value_.totalNumSegments)
            writer.endObject()
        }

        public override fun toString(): String = "GeneratedJsonAdapter(ProcessedWorkoutTemplate)"
    }
