/*
 * Takes one HeartRateData argument, ignores it and returns Unit.
 */
package app.history

import si.garratia.impactwrap.workout.data.model.HeartRateData

/**
 * No-op heart rate callback.
 */

class Lambda6HeartRate : Function1<HeartRateData, Unit> {
    override fun invoke(p1: HeartRateData) {}
}
