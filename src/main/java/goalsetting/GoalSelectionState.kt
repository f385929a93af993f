/*
 * Parcelable snapshot of the chosen goal and the value before the latest step.
 */
package goalsetting

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class GoalSelectionState(
  val currentValue: Int,
  val previousValue: Int? = null,
) : Parcelable
