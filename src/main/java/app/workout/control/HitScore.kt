package app.workout.control

import sensor.SensorReading

/** The points of one hit: its strength as a percentage of the sensor's maximum (0-100). */
internal val SensorReading.score: Float get() = getPercentOfMax().toFloat()
