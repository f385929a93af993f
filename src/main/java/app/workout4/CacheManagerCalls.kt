/*
 * Typed wrappers over ValueCache: each calls the untyped member of the same name and casts the
 * result to T. Inside each wrapper the call resolves to the member, since members take precedence
 * over extensions, so none of them recurses. The casts are unchecked, so a wrong T fails only
 * where the value is later used.
 */
package app.workout4

import app.store.ValueCache
import java.lang.reflect.Type
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The value cached under [key] as a [T], live; null while nothing is cached. */
@Suppress("UNCHECKED_CAST")
internal fun <T> ValueCache.observe(key: String): Flow<T?> = observe(key).map { it as T? }

/** The value cached under [key] read as [type], or null when there is none. */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> ValueCache.getCache(key: String, type: Type): T? = readCached(key, type) as T?

/** Rewrites the value cached under [key] with [transform]; does nothing when none is cached. */
@Suppress("UNCHECKED_CAST")
internal suspend fun <T> ValueCache.getOrLoad(key: String, type: Type, transform: (T) -> T) {
    // Each cached value is cast to T before transform sees it, and transform's result is handed
    // back to the member as the new value.
    getOrLoad(key, type) { value -> transform(value as T) }
}
