/*
 * Copies the list into a new ArrayList, returned as a read-only List.
 */
package collections

inline fun <T> List<T>.toArrayList(): List<T> = ArrayList(this)
