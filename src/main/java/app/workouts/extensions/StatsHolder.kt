/*
 * One stat entry: icon, label, value, optional tint and two sort orders.
 */
package app.workouts.extensions

data class StatsHolder(
    val iconRes: Int,
    val label: String,
    val value: String,
    val tintColor: Int? = null,
    val detailsOrder: Int,
    val previewOrder: Int
)
