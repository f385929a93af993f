package app.math

/** A reading of the three sensor axes. */
data class Vector3(val x: Double, val y: Double, val z: Double)
