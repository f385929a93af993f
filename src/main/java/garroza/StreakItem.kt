/*
 * Holds a streak's current count, max count and status, with equality and hashing over all three
 * values.
 */
package garroza

import androidx.compose.runtime.Immutable

/**
 * Values to be loaded into a [Streak] composable.
 */
@Immutable
class StreakItem(
    val current: Int,
    val max: Int,
    val status: GarroZaDisplay
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreakItem) return false

        if (current != other.current) return false
        if (max != other.max) return false
        if (status != other.status) return false

        return true
    }

    /**
     * Folds the fields with multiplier 31: current=2, max=5 gives 67 before the status hash is
     * mixed in.
     */
    override fun hashCode(): Int {
        var result = current
        result = 31 * result + max
        result = 31 * result + status.hashCode()
        return result
    }

    override fun toString(): String {
        return "StreakValues(current=$current, max=$max, status=$status)"
    }
}
