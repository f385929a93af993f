package app.store

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import java.lang.reflect.Type
import java.util.Date

// Cache that keeps the latest value per key in a StateFlow (so observe() updates
// live when the value changes), backed by a file store for persistence.
open class ValueCache(
    storageName: String,
    context: Context,
    moshiProvider: javax.inject.Provider<com.squareup.moshi.Moshi>,
    private val maxAge: Long? = null,
    targetStorage: Priority = Priority.LOW
) : CacheStore() {
    private val store = FileCache(context, storageName, moshiProvider, targetStorage)
    private val states = HashMap<String, MutableStateFlow<Any?>>()

    private fun stateFor(cacheKey: String): MutableStateFlow<Any?> =
        states.getOrPut(cacheKey) { MutableStateFlow<Any?>(null) }

    override suspend fun readCached(cacheKey: String, type: Type): Any? {
        // A cached null is indistinguishable from "not loaded", so a stored null is re-read from
        // the file store on every call.
        states[cacheKey]?.value?.let { return it }
        val loaded = store.loadValue(cacheKey, type)
        stateFor(cacheKey).value = loaded
        return loaded
    }

    override fun observe(key: String): Flow<Any?> =
        stateFor(key).map { it }

    override suspend fun hasExpired(cacheKey: String, overrideMaxAge: Long?): Boolean {
        // A per-call override wins over the constructor maxAge; with neither set, entries never
        // expire.
        val effectiveMaxAge = overrideMaxAge ?: maxAge ?: return false
        // A missing item counts as timestamp 0, so it is treated as expired whenever a max age
        // applies.
        val cachedAt = store.readItem(cacheKey)?.timestamp ?: 0L
        return Date().time - cachedAt > effectiveMaxAge
    }

    override suspend fun writeCached(cacheKey: String, value: Any?, type: Type) {
        // The state is updated before the file write, so observers see the new value even if
        // saving fails.
        stateFor(cacheKey).value = value
        store.saveValue(cacheKey, Date().time, value, type)
    }

    protected suspend fun createKeyDir(cacheKey: String) {
        store.createKeyDir(cacheKey)
    }

    /** The value cached under [path] as a [clazz], or null when there is none. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> readCached(path: String, clazz: Class<T>): T? = readCached(path, clazz as Type) as T?

    suspend fun <T> writeCached(path: String, value: T, clazz: Class<T>) = writeCached(path, value, clazz as Type)

    suspend fun remove(cacheKey: String) {
        // Dropping the state flow detaches existing observe() collectors; later observers get a
        // fresh flow starting at null.
        states.remove(cacheKey)
        store.removeEntry(cacheKey)
    }

    protected suspend fun listNames(cacheKey: String): ArrayList<String> =
        ArrayList(store.listEntries(cacheKey)?.map { it.name } ?: emptyList())

    suspend fun <T> fetch(
        cacheKey: String,
        type: Type,
        forceFetch: Boolean,
        converter: suspend () -> T
    ): T {
        @Suppress("UNCHECKED_CAST")
        val result = loadCached(cacheKey, type, forceFetch, null, converter) as T
        stateFor(cacheKey).value = result
        return result
    }

    /**
     * Read the cached value for a key, run transform on it, and write the result back.
     * If nothing is cached for the key, does nothing.
     */
    open suspend fun getOrLoad(
        cacheKey: String,
        type: Type,
        transform: (Any?) -> Any?
    ) {
        val value = readCached(cacheKey, type) ?: return
        stateFor(cacheKey).value = value

        val modified = transform(value)

        writeCached(cacheKey, modified, type)
    }

    suspend fun getBags() {
        // States are nulled rather than removed, so current observers stay attached and receive
        // null.
        states.values.forEach { it.value = null }
        store.clearKeyFiles()
    }
}
