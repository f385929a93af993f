/*
 * Builds three fixed Achievement objects for UI previews that differ only in id, name, earned flag
 * and progress.
 */
package preview

import java.time.LocalDateTime
import si.garratia.impactwrap.achievements.module.Achievement
import si.garratia.impactwrap.achievements.module.AchievementData
import si.garratia.impactwrap.achievements.module.ProgressRate

/** Achievements for the previews of the achievement screens: earned, half way, not started. */
object PreviewAchievements {
    fun firstPreview() = achievement("preview-1", "First workout", earned = true, progress = ProgressRate(1f, "1/1"))

    /**
     * A progress of 0.5 with the label 5/10 shows the half-way state.
     */
    fun secondPreview() = achievement("preview-2", "Ten workouts", earned = false, progress = ProgressRate(0.5f, "5/10"))

    /**
     * A null progress rate is the case of an achievement with no progress at all.
     */
    fun thirdPreview() = achievement("preview-3", "Hundred workouts", earned = false, progress = null)

    /**
     * The earned flag drives earnedCount (1 or 0), hasEarned and whether earnedAtLocal gets a
     * fixed timestamp. An unearned achievement has a null time. Each call builds a new object.
     */
    private fun achievement(id: String, name: String, earned: Boolean, progress: ProgressRate?) = Achievement(
        data = AchievementData(
            availableToFranchises = false,
            badge = emptyList(),
            description = "$name, to show the details screen.",
            earnedCount = if (earned) 1 else 0,
            isEnabled = true,
            isSecret = false,
            name = name,
            type = "preview",
        ),
        gymId = "",
        gymName = "",
        earnedAtLocal = if (earned) LocalDateTime.of(2024, 1, 1, 12, 0) else null,
        hasEarned = earned,
        id = id,
        progressRate = progress,
    )
}
