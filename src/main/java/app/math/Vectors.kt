package app.math

import kotlin.math.acos
import kotlin.math.sqrt

/**
 * Determines the angle between the current vector and the given one
 */
infix fun Vector3.angleBetween(vec2: Vector3): Double {
    val lengthA = this.length()
    val lengthB = vec2.length()

    // A zero-length vector gives 0 here instead of the NaN that dividing by zero would produce.
    return if (lengthA == 0.0 || lengthB == 0.0) {
        0.0
    } else {
        // Rounding may push the cosine slightly outside of [-1, 1]
        acos(((this dot vec2) / (lengthA * lengthB)).coerceIn(-1.0, 1.0))
    }
}

/** Determines the magnitude (length) of this vector */
fun Vector3.length(): Double {
    // For (3, 4, 0): sqrt(9 + 16 + 0) = 5.
    return sqrt(x * x + y * y + z * z)
}

/** Determines the dot product of the two vectors */
infix fun Vector3.dot(vec2: Vector3): Double {
    return (x * vec2.x) + (y * vec2.y) + (z * vec2.z)
}
