package app.store

/** A named file-backed cache of values by key (the caches of the repositories extend it). */
typealias CacheManager = ValueCache

/** Marks a cache whose values load through [ValueCache.fetch]. */
interface FetchFunction
