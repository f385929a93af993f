package si.garratia.impactwrap.home.data.model

import java.util.Locale
import si.garratia.impactwrap.workout.data.model.WorkoutDifficulty

/** Values of the home feed's workout cards. */
object WorkoutFeedMappers {
    /** The workout's difficulty; a missing or unknown name gives null ("easy" reads as EASY). */
    fun toDifficulty(item: HomeFeedItem.Workout): WorkoutDifficulty? =
        item.additionalProperties.difficulty?.let { name ->
            WorkoutDifficulty.entries.firstOrNull { it.name == name.uppercase(Locale.ROOT) }
        }
}
