package app.store

/** A named file-backed cache of values by key (the caches of the repositories extend it). */
typealias CacheManager = ValueCache

/** A cache dropped on sign-out: [Resolver.getBags], which [ValueCache.getBags] implements. */
typealias FetchFunction = Resolver
