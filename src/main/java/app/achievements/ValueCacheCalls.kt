/*
 * Gives ValueCache thin typed wrappers in the form the achievements repository calls them. Each
 * wrapper forwards the identifier and adapter type to the cache and casts the untyped result to
 * the caller's type parameter or to a list of achievements.
 */
package app.achievements

import app.store.ValueCache
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import si.garratia.impactwrap.achievements.module.Achievement

// The cache calls of the achievements repository, in the form it makes them.

internal suspend fun <T> ValueCache.fetch(
    identifier: String,
    adapter: Type,
    refresh: Boolean,
    converter: suspend () -> T
): T = fetch(identifier, adapter, refresh, converter)

/** Rewrites the cached achievements list; does nothing when none is cached. */
internal suspend fun ValueCache.getOrLoad(
    identifier: String,
    adapter: Type,
    transform: (List<Achievement>) -> List<Achievement>
) {
    // The cache hands back an untyped value, and this cast assumes the entry under identifier was
    // written as a list of achievements.
    @Suppress("UNCHECKED_CAST")
    getOrLoad(identifier, adapter) { transform(it as List<Achievement>) }
}

@Suppress("UNCHECKED_CAST")
internal suspend fun <T> ValueCache.read(identifier: String, adapter: Type): T? =
    readCached(identifier, adapter) as T?

internal suspend fun ValueCache.write(identifier: String, value: Any?, adapter: Type) {
    writeCached(identifier, value, adapter)
}

/**
 * Each emitted value is cast without a runtime check, so a wrong T fails only where the value is
 * later used.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> ValueCache.observe(identifier: String): Flow<T?> = observe(identifier).map { it as T? }
