/*
 * Records one back stack snapshot: its keys in stack order and the direction of the change that
 * produced it.
 */
package fs

import screens.Screen

/**
 * One shown state of a back stack: its keys and the direction of the change that led to it
 * (1 forward, -1 back, 0 in place). Screen transitions read it as the AnimatedContent target.
 */
class i_2(val keys: List<Screen>, private val direction: Int) {

    /**
     * The top screen is the last key, so reading it on an empty key list throws
     * NoSuchElementException.
     */
    val top: Screen get() = keys.last()

    /** The direction of the change that led to this state. */
    fun b(): Int = direction
}
