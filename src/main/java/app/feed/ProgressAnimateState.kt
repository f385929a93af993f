/*
 * Pairs a first-time flag, true by default, with an optional current value, null by default.
 */
package app.feed

data class ProgressAnimateState(val isFirstTime: Boolean = true, val currentValue: Int? = null)
