/*
 * Reified wrappers that turn the type argument into a reflected Java type for CacheStore's untyped
 * read and write.
 */
package app.store

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The value cached under [cacheKey] as a [T], or null when there is none or when it is older than
 * [maxAge] milliseconds (no limit when null).
 */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> CacheStore.readCached(cacheKey: String, maxAge: Long? = null): T? {
    // The age check runs first, so an entry older than maxAge yields null without a read; a null
    // maxAge skips the check.
    if (maxAge != null && hasExpired(cacheKey, maxAge)) return null
    return readCached(cacheKey, typeOf<T>().javaType) as T?
}

/** Caches [value] under [cacheKey], written as a [T]. */
@OptIn(ExperimentalStdlibApi::class)
suspend inline fun <reified T> CacheStore.writeCached(cacheKey: String, value: T) {
    writeCached(cacheKey, value, typeOf<T>().javaType)
}
