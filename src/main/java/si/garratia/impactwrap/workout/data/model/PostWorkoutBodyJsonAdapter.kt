/*
 * Converts PostWorkoutBody to and from a JSON object with Moshi. Each field's value goes to a
 * sub-adapter that the Moshi instance supplies once, when this adapter is built. Reading matches
 * each key against the options table and stores its value in a local. Problems are recorded rather
 * than thrown at once, and after the object closes every null or missing required field is
 * reported in one JsonDataException. The two optional ids are tracked with set flags so the
 * constructor call can leave absent ones to their defaults, and writing emits all nine keys in a
 * fixed order.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.time.Instant
import java.time.LocalDateTime

class PostWorkoutBodyJsonAdapter(moshi: Moshi) : JsonAdapter<PostWorkoutBody>() {
      /**
       * The position of each key is the index selectName returns, so the when branches in fromJson
       * depend on this order: "name" is 0 and "workoutPackId" is 8. Inserting or reordering a key
       * means renumbering those branches.
       */
      private val options: JsonReader.Options = JsonReader.Options.of("name", "startDate", "localStartDate",
       "endDate", "recordingDevice", "data", "users", "templateId", "workoutPackId")

        /**
         * Sub-adapters are fetched once here and reused for every read and write; the trailing
         * string names the property each adapter is requested for.
         */
        private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
       "name")

        /**
         * One instance serves both startDate and endDate.
         */
        private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
       emptySet(), "startDate")

        private val localDateTimeAdapter: JsonAdapter<LocalDateTime> = moshi.adapter(LocalDateTime::class.java,
       emptySet(), "localStartDate")

        private val recordingDeviceAdapter: JsonAdapter<RecordingDevice> =
       moshi.adapter(RecordingDevice::class.java, emptySet(), "recordingDevice")

        private val listOfWorkoutRoundAdapter: JsonAdapter<List<WorkoutRound>> =
       moshi.adapter(Types.newParameterizedType(List::class.java, WorkoutRound::class.java), emptySet(), "data")

        private val listOfWorkoutUserAdapter: JsonAdapter<List<WorkoutUser>> =
       moshi.adapter(Types.newParameterizedType(List::class.java, WorkoutUser::class.java), emptySet(), "users")

        /**
         * Serves both templateId and workoutPackId; its declared type admits null, so a JSON null
         * for either id is kept as null instead of being reported.
         */
        private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
       emptySet(), "templateId")

        public override fun fromJson(reader: JsonReader): PostWorkoutBody {
            // Collects messages from Util.unexpectedNull and Util.missingProperty, and as a set it
            // keeps identical messages once. Nothing is thrown until the whole object has been
            // consumed, so one failure report lists every bad field.
            var errors = emptySet<String?>()

            reader.beginObject()
            var name: String? = null
            var startDate: Instant? = null
            var localStartDate: LocalDateTime? = null
            var endDate: Instant? = null
            var recordingDevice: RecordingDevice? = null
            var data_: List<WorkoutRound>? = null
            var users: List<WorkoutUser>? = null
            var templateId: String? = null
            var workoutPackId: String? = null
            // These flags tell an absent key apart from a key present with a null value, since
            // both leave the local null; only the flags decide which constructor call runs at the
            // end.
            var templateIdSet = false
            var workoutPackIdSet = false
            // Each HasErrors flag marks a required field already reported as an explicit null, so
            // the check after the loop does not add a second, missing-property message for it.
            var nameHasErrors = false
            var startDateHasErrors = false
            var localStartDateHasErrors = false
            var endDateHasErrors = false
            var recordingDeviceHasErrors = false
            var data_HasErrors = false
            var usersHasErrors = false
            while (reader.hasNext()) {
                // selectName gives the index of the key in options, or -1 when the key is not
                // listed.
                when (reader.selectName(options)) {
                    -1 -> {
                        // Unknown keys are dropped together with their values, including nested
                        // objects and arrays, so extra fields do not break parsing.
                        reader.skipName()
                        reader.skipValue()
                    }

                    0 -> {
                        // A null result is recorded as an error, and parsing continues with the
                        // next key instead of stopping here.
                        name = stringAdapter.fromJson(reader)

                        if (name == null) {
                            errors += Util.unexpectedNull("name", "name", reader).message
                            nameHasErrors = true
                        }
                    }

                    1 -> {
                        startDate = instantAdapter.fromJson(reader)

                        if (startDate == null) {
                            errors += Util.unexpectedNull("startDate", "startDate", reader).message
                            startDateHasErrors = true
                        }
                    }

                    2 -> {
                        localStartDate = localDateTimeAdapter.fromJson(reader)

                        if (localStartDate == null) {
                            errors += Util.unexpectedNull("localStartDate", "localStartDate", reader).message
                            localStartDateHasErrors = true
                        }
                    }

                    3 -> {
                        endDate = instantAdapter.fromJson(reader)

                        if (endDate == null) {
                            errors += Util.unexpectedNull("endDate", "endDate", reader).message
                            endDateHasErrors = true
                        }
                    }

                    4 -> {
                        recordingDevice = recordingDeviceAdapter.fromJson(reader)

                        if (recordingDevice == null) {
                            errors += Util.unexpectedNull("recordingDevice", "recordingDevice", reader).message
                            recordingDeviceHasErrors = true
                        }
                    }

                    5 -> {
                        data_ = listOfWorkoutRoundAdapter.fromJson(reader)

                        if (data_ == null) {
                            // The message names both the local data_ and the JSON key data,
                            // because the two differ for this field.
                            errors += Util.unexpectedNull("data_", "data", reader).message
                            data_HasErrors = true
                        }
                    }

                    6 -> {
                        users = listOfWorkoutUserAdapter.fromJson(reader)

                        if (users == null) {
                            errors += Util.unexpectedNull("users", "users", reader).message
                            usersHasErrors = true
                        }
                    }

                    7 -> {
                        // There is no null check here: a null id is a legal value, and
                        // templateIdSet records only that the key was present.
                        templateId = nullableStringAdapter.fromJson(reader)
                        templateIdSet = true
                    }

                    8 -> {
                        workoutPackId = nullableStringAdapter.fromJson(reader)
                        workoutPackIdSet = true
                    }

                }
            }

            reader.endObject()
            // This check runs after the loop because only then is it known that a key never
            // appeared; a key seen with null has already set its HasErrors flag and is skipped
            // here.
            if (!nameHasErrors && name == null) {
                errors += Util.missingProperty("name", "name", reader).message
            }

            if (!startDateHasErrors && startDate == null) {
                errors += Util.missingProperty("startDate", "startDate", reader).message
            }

            if (!localStartDateHasErrors && localStartDate == null) {
                errors += Util.missingProperty("localStartDate", "localStartDate", reader).message
            }

            if (!endDateHasErrors && endDate == null) {
                errors += Util.missingProperty("endDate", "endDate", reader).message
            }

            if (!recordingDeviceHasErrors && recordingDevice == null) {
                errors += Util.missingProperty("recordingDevice", "recordingDevice", reader).message
            }

            if (!data_HasErrors && data_ == null) {
                errors += Util.missingProperty("data_", "data", reader).message
            }

            if (!usersHasErrors && users == null) {
                errors += Util.missingProperty("users", "users", reader).message
            }

            // Example: a body with no "name" key and with "users": null throws one exception whose
            // message has two lines, one for the missing name and one for the unexpected null
            // users.
            if (errors.isNotEmpty()) {
                throw JsonDataException(errors.joinToString("\n"))
            }
            // Optional fields missing from the JSON keep the constructor's default values
            return if (templateIdSet && workoutPackIdSet) {
                PostWorkoutBody(name!!, startDate!!, localStartDate!!, endDate!!, recordingDevice!!,
               data_!!, users!!, templateId, workoutPackId)
            } else if (templateIdSet) {
                PostWorkoutBody(name!!, startDate!!, localStartDate!!, endDate!!, recordingDevice!!,
               data_!!, users!!, templateId)
            } else if (workoutPackIdSet) {
                // The named argument is needed because templateId is omitted; passed by position,
                // workoutPackId would land in the templateId slot.
                PostWorkoutBody(name!!, startDate!!, localStartDate!!, endDate!!, recordingDevice!!,
               data_!!, users!!, workoutPackId = workoutPackId)
            } else {
                PostWorkoutBody(name!!, startDate!!, localStartDate!!, endDate!!, recordingDevice!!,
               data_!!, users!!)
            }
        }

        public override fun toJson(writer: JsonWriter, value_: PostWorkoutBody?) {
            // A null body is rejected here, and the message points callers to nullSafe() for
            // nullable values.
            if (value_ == null) {
                throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
            }

            writer.beginObject()
            writer.name("name")
            stringAdapter.toJson(writer, value_.name)
            writer.name("startDate")
            instantAdapter.toJson(writer, value_.startDate)
            writer.name("localStartDate")
            localDateTimeAdapter.toJson(writer, value_.localStartDate)
            writer.name("endDate")
            instantAdapter.toJson(writer, value_.endDate)
            writer.name("recordingDevice")
            recordingDeviceAdapter.toJson(writer, value_.recordingDevice)
            writer.name("data")
            listOfWorkoutRoundAdapter.toJson(writer, value_.data)
            writer.name("users")
            listOfWorkoutUserAdapter.toJson(writer, value_.users)
            // The optional ids are always named. When one is null, whether its key appears in the
            // output depends on the writer's serializeNulls setting.
            writer.name("templateId")
            nullableStringAdapter.toJson(writer, value_.templateId)
            writer.name("workoutPackId")
            nullableStringAdapter.toJson(writer, value_.workoutPackId)
            writer.endObject()
        }

        public override fun toString(): String = "GeneratedJsonAdapter(PostWorkoutBody)"
    }
