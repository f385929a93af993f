/*
 * Moshi adapter pair that lets ProcessedWorkoutTemplate be read and written through
 * WorkoutTemplate. Reading parses a WorkoutTemplate and converts it with toProcessed. Writing
 * emits only the wrapped template field.
 */
package si.garratia.impactwrap.oneplatform.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.toProcessed

internal class ProcessedWorkoutTemplateAdapter {

    @FromJson
    fun templateFromJson(baseTemplate: WorkoutTemplate): ProcessedWorkoutTemplate {
        return baseTemplate.toProcessed()
    }

    @ToJson
    fun templateToJson(template: ProcessedWorkoutTemplate): WorkoutTemplate {
        return template.template
    }
}
