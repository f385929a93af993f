/*
 * Wraps the kotlinx immutable-list builders in one object that returns the FeedTagList alias;
 * immutableListOf spreads its vararg into persistentListOf.
 */
package collections

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

/** Builds the immutable lists the Compose previews and cards take. */
object IterableUtils {
    fun <T> toImmutableList(items: Iterable<T>): FeedTagList<T> = items.toImmutableList()

    fun <T> immutableListOf(vararg items: T): FeedTagList<T> = persistentListOf(*items)
}
