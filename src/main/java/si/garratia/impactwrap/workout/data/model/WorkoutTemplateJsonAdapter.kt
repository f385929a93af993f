/*
 * Converts WorkoutTemplate to and from a JSON object whose key "rounds" holds the segment
 * property. Sub-adapters are looked up from Moshi once in the constructor and reused for every
 * call. fromJson matches each key by its index in options and hands the value to the matching
 * sub-adapter. It collects every null or missing required value first, then throws one
 * JsonDataException listing them all. toJson writes the same seven keys in a fixed order.
 */
package si.garratia.impactwrap.workout.data.model

class WorkoutTemplateJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<si.garratia.impactwrap.workout.data.model.WorkoutTemplate>() {

    /**
     * The index of each name here is the branch number in fromJson's when, so reordering this list
     * without changing the branches would send values to the wrong fields.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("id", "introMedia", "name", "workoutTemplateId", "rounds", "countdown", "mobileRender")


    /**
     * Shared by both nullable string keys, id and workoutTemplateId.
     */
    private val nullableStringAdapter: com.squareup.moshi.JsonAdapter<String?> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "id")

    private val nullableListOfNullableEAdapter: com.squareup.moshi.JsonAdapter<List<Media>?> = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List::class.java, Media::class.java), kotlin.collections.emptySet(), "introMedia")

    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, kotlin.collections.emptySet(), "name")

    /**
     * The ConvertFromSegmentList qualifier makes Moshi pick whatever adapter is registered for
     * that annotation, so the shape of "rounds" in JSON is decided there and not here.
     */
    private val segmentAtConvertFromSegmentListAdapter: com.squareup.moshi.JsonAdapter<si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment> = moshi.adapter(si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment::class.java, kotlin.collections.setOf(si.garratia.impactwrap.workout.data.model.ConvertFromSegmentList()), "segment")

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.java, kotlin.collections.emptySet(), "countdown")

    private val nullableMobileRenderAdapter: com.squareup.moshi.JsonAdapter<si.garratia.impactwrap.workout.data.model.WorkoutTemplate.MobileRender?> = moshi.adapter(si.garratia.impactwrap.workout.data.model.WorkoutTemplate.MobileRender::class.java, kotlin.collections.emptySet(), "mobileRender")


    override fun fromJson(reader: com.squareup.moshi.JsonReader): si.garratia.impactwrap.workout.data.model.WorkoutTemplate {
        // Errors are gathered rather than thrown at once, so one exception reports, for example,
        // both a null name and a missing rounds.
        var errors = emptySet<String?>()
        var id: String?
        var introMedia: List<Media>?
        var name: String?
        var workoutTemplateId: String?
        var rounds: si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment?
        var countdown: Int
        var mobileRender: si.garratia.impactwrap.workout.data.model.WorkoutTemplate.MobileRender?

        // A required property that was present but null is not reported as missing as well
        var nameWasNull = false
        var roundsWasNull = false

        reader.beginObject()

        // Keys absent from the JSON keep these starting values; countdown falls back to 0, the
        // same as the constructor default.
        countdown = 0;
        mobileRender = null
        id = null
        introMedia = null
        name = null
        workoutTemplateId = null
        rounds = null
        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {
                    // Unknown keys are skipped along with their values, so extra fields in the
                    // payload do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    introMedia = nullableListOfNullableEAdapter.fromJson(reader)
                }

                2 -> {
                    // On a JSON null the error is recorded and name keeps its earlier value; with
                    // {"name":"A","name":null} name stays "A" but parsing still fails.
                    name = stringAdapter.fromJson(reader) ?: run {
                        errors += com.squareup.moshi.internal.Util.unexpectedNull("name", "name", reader).message
                        nameWasNull = true
                        name
                    }
                }

                3 -> {
                    workoutTemplateId = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    // A null rounds is recorded under the property name segment and the JSON name
                    // rounds, so the message shows both.
                    rounds = segmentAtConvertFromSegmentListAdapter.fromJson(reader) ?: run {
                        errors += com.squareup.moshi.internal.Util.unexpectedNull("segment", "rounds", reader).message
                        roundsWasNull = true
                        rounds
                    }
                }

                5 -> {
                    countdown = intAdapter.fromJson(reader) ?: run {
                        errors += com.squareup.moshi.internal.Util.unexpectedNull("countdown", "countdown", reader).message
                        countdown
                    }
                }

                6 -> {
                    mobileRender = nullableMobileRenderAdapter.fromJson(reader)
                }

            }
        }

        reader.endObject()
        // The WasNull flags stop a key that was present but null from also being reported as
        // missing.
        if (!nameWasNull && name == null) {
            errors += com.squareup.moshi.internal.Util.missingProperty("name", "name", reader).message
        }
        if (!roundsWasNull && rounds == null) {
            errors += com.squareup.moshi.internal.Util.missingProperty("segment", "rounds", reader).message
        }
        if (errors.isNotEmpty()) {
            // For input {"countdown":5} this throws with two missing-property messages, one for
            // name and one for rounds, joined by a newline.
            throw com.squareup.moshi.JsonDataException(errors.joinToString("\n"))
        }
        // Reaching here means name and rounds were both set non-null, so these casts cannot fail;
        // type is not passed and takes its default.
        return si.garratia.impactwrap.workout.data.model.WorkoutTemplate(
                id = id,
                introMedia = introMedia,
                name = name as String,
                workoutTemplateId = workoutTemplateId,
                segment = rounds as si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment,
                countdown = countdown,
                mobileRender = mobileRender)
    }


    /**
     * A null value is rejected outright; callers needing null output must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value: si.garratia.impactwrap.workout.data.model.WorkoutTemplate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("introMedia")
        nullableListOfNullableEAdapter.toJson(writer, value.introMedia)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("workoutTemplateId")
        nullableStringAdapter.toJson(writer, value.workoutTemplateId)
        writer.name("rounds")
        // The segment is written back under "rounds" through the same qualified adapter used for
        // reading, so output mirrors the parsed shape.
        segmentAtConvertFromSegmentListAdapter.toJson(writer, value.segment)
        writer.name("countdown")
        intAdapter.toJson(writer, value.countdown)
        writer.name("mobileRender")
        nullableMobileRenderAdapter.toJson(writer, value.mobileRender)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(WorkoutTemplate)"
    }
}
