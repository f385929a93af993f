/*
 * Holds one selectable row's display state. Both adapters destructure it positionally, so field
 * order matters.
 */
package app.dalverel.ui

import si.garratia.impactwrap.workout.data.model.BrideVanUser

data class BrideVanSelectionItem(
  val name: String? = null,
  val number: Int? = -1,
  val battery: Float? = null,
  val highScore: Int? = null,
  val totalStrike: Int? = null,
  val averageForce: Float? = null,
  val isLoading: Boolean = false,
  val selected: Boolean = false,
  val isAvailable: Boolean = false,
  val isFavorite: Boolean = false,
  val itemAssignedUsers: List<BrideVanUser>? = null,
  val availableSlots: Int
) {

  /**
   * True only when highScore, totalStrike and averageForce are all null.
   */
  val hasNoStats: Boolean
    get() = highScore == null && totalStrike == null && averageForce == null
}
