// Stand-in for com.zhuinden:simple-stack (History), which no package registry serves.
package com.zhuinden.simplestack

/**
 * An immutable list of navigation keys; the last one is the top (the screen shown).
 */
class History<T> private constructor(private val keys: List<T>) : List<T> by keys {

    @Suppress("UNCHECKED_CAST")
    fun <K> top(): K = keys.last() as K

    override fun equals(other: Any?): Boolean = other is List<*> && keys == other

    override fun hashCode(): Int = keys.hashCode()

    override fun toString(): String = keys.toString()

    companion object {
        @JvmStatic
        fun <T> of(vararg keys: T): History<T> = History(keys.toList())

        @JvmStatic
        fun <T> from(keys: List<T>): History<T> = History(keys.toList())
    }
}
