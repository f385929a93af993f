/*
 * Read-through cache: loadCached returns a stored value unless bypassed or expired, otherwise
 * resolves, stores and returns a fresh one; subclasses supply storage and expiry.
 */
package app.store

import kotlinx.coroutines.flow.Flow
import java.lang.reflect.Type

abstract class CacheStore {

  protected suspend fun loadCached(
    key: String,
    returnType: Type,
    bypassCache: Boolean,
    storeProvider: (suspend () -> Any?)?,
    resolveFn: suspend () -> Any?,
  ): Any? {
    if (!bypassCache && !hasExpired(key)) {
      // Prefer the provider's value, then the stored one; if neither exists, load fresh
      val cachedValue = storeProvider?.invoke() ?: readCached(key, returnType)
      if (cachedValue != null) {
        return cachedValue
      }
      // Passing true skips this branch, so the retry resolves at once and recursion goes only one
      // level deep.
      return loadCached(key, returnType, true, storeProvider, resolveFn)
    }

    val value = resolveFn()
    // A fresh value is stored even when null, and writeCached's result is ignored.
    writeCached(key, value, returnType)
    return value
  }

  abstract fun observe(prefKey: String): Flow<Any?>

  abstract suspend fun writeCached(prefKey: String, value: Any?, returnType: Type): Any

  abstract suspend fun readCached(prefKey: String, returnType: Type): Any?

  abstract suspend fun hasExpired(prefKey: String, expireMillis: Long? = null): Boolean

}
