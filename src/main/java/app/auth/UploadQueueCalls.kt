package app.auth

import app.store.ValueCache

/** Removes the entry at [path] of the upload queue. */
internal suspend fun ValueCache.remove(path: String) = remove(cacheKey = path)
