/*
 * Takes a HeartRateData value and drops it without reading it; the previews pass it as a callback.
 */
package app.history

import si.garratia.impactwrap.workout.data.model.HeartRateData

internal object TertiaryHeartRateListener : (HeartRateData) -> Unit {

    override fun invoke(p1: HeartRateData) {}
}
