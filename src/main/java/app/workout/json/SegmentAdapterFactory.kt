/*
 * Lets Moshi read a WorkoutTemplate.Segment property annotated with ConvertFromSegmentList from a
 * JSON array of segments. Reading parses the array with Moshi's list adapter, then unwraps a
 * one-item list or wraps any other list in an unnamed transparent SET segment. Writing wraps the
 * segment in a one-element array.
 */
package app.workout.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type
import si.garratia.impactwrap.workout.data.model.ConvertFromSegmentList
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

class SegmentAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != WorkoutTemplate.Segment::class.java) return null

        if (annotations.any { it is ConvertFromSegmentList }) {
            // The delegate is requested without annotations, so Moshi doesn't route it back into
            // this factory.
            return SegmentAdapter(moshi.adapter(Types.newParameterizedType(List::class.java, type)))
        }
        return null
    }

    private class SegmentAdapter(
        private val listAdapter: JsonAdapter<List<WorkoutTemplate.Segment>>
    ) : JsonAdapter<WorkoutTemplate.Segment>() {

        override fun fromJson(reader: JsonReader): WorkoutTemplate.Segment? {
            val segmentList = listAdapter.fromJson(reader) ?: return null
            // [a] returns a itself; [a, b] becomes a SET whose exercises are a and b; [] becomes a
            // SET with no exercises.
            return if (segmentList.size == 1) {
                segmentList.single()
            } else {
                // Several segments are wrapped into a single SET segment
                WorkoutTemplate.Segment(
                    name = "",
                    type = WorkoutTemplate.SegmentType.SET,
                    exercises = segmentList,
                    transparentSet = true
                )
            }
        }

        override fun toJson(writer: JsonWriter, value: WorkoutTemplate.Segment?) {
            // A wrapped SET is written as a one-element array holding that SET, not as the
            // original list.
            listAdapter.toJson(writer, value?.let { listOf(it) })
        }
    }
}
