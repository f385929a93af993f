// Stand-in for com.zhuinden:simple-stack (StateChange), which no package registry serves.
package com.zhuinden.simplestack

/**
 * One move from [previousKeys] to [newKeys]; [direction] is [FORWARD], [BACKWARD] or [REPLACE].
 */
class StateChange internal constructor(
    val backstack: Backstack,
    val previousKeys: History<Any>,
    val newKeys: History<Any>,
    val direction: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun <T> topNewKey(): T = newKeys.last() as T

    @Suppress("UNCHECKED_CAST")
    fun <T> topPreviousKey(): T? = previousKeys.lastOrNull() as T?

    fun isTopNewKeyEqualToPrevious(): Boolean = newKeys.lastOrNull() == previousKeys.lastOrNull()

    override fun toString(): String = "StateChange(previous=$previousKeys, new=$newKeys, direction=$direction)"

    companion object {
        const val REPLACE = 0
        const val BACKWARD = -1
        const val FORWARD = 1
    }
}
