package app.workout.control

import kotlin.time.Duration.Companion.seconds

/** The shown heart rate is hidden when no reading came for this long (sensor or watch lost). */
internal val HEART_RATE_TIMEOUT = 10.seconds
