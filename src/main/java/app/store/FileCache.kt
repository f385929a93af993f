/*
 * Keeps cached values for one cache name as files under "cache/<key>", stored in the app's cache
 * directory for LOW priority or its files directory for HIGH. Each entry is written by saveValue
 * as two files: one named by the cache key holding a CacheManagerItem with the timestamp, and a
 * ".data" file holding the value serialized by Moshi for the given type. loadValue, readItem and
 * listEntries first call migrateFiles, which moves LOW-priority entries left under filesDir into
 * cacheDir under a mutex. Read failures are logged and return null, and loadValue also deletes an
 * entry it cannot parse.
 */
package app.store

import android.content.Context
import app.di3.Lenient
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import dispatch.core.withIO
import java.io.File
import java.io.FileNotFoundException
import java.lang.reflect.Type
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import logging.ErrorLogger
import okio.Buffer
import okio.buffer
import okio.sink
import okio.source
import si.garratia.impactwrap.common.retrofit.cache.CacheManagerItem

/** File-based cache for [key], storing a timestamped item file and a json data file per entry */
internal class FileCache(
  context: Context,
  value: String,
  private val moshi: javax.inject.Provider<Moshi>,
  targetStorage: Priority,
) {

  /**
   * Names the subdirectory "cache/<key>" that holds every entry of this cache.
   */
  private val key: String = value
  private val mutex = Mutex()
  private val cacheDir : File
  /**
   * Null for HIGH priority, which makes migrateFiles return at once because entries already live
   * in filesDir.
   */
  private val filesDir: File?

  init {
    when(targetStorage) {
      Priority.LOW -> {
        cacheDir = context.cacheDir
        filesDir = context.filesDir
      }
      Priority.HIGH -> {
        cacheDir = context.filesDir
        filesDir = null
      }
    }
  }

  /**
   * Migrate cache files from filesDir to cacheDir.
   */
  private suspend fun migrateFiles() {
    val filesDirCacheDir = filesDir?.takeIf { it.exists() } ?: return
    val targetDir = File(filesDirCacheDir, "cache/$key")
    if (!targetDir.exists()) return
    // The existence checks run before locking, so a second caller may enter after the first has
    // deleted targetDir; list() then returns null and the empty array makes the copy a no-op.
    mutex.withLock {
      try {
        val newDir = File(cacheDir, "cache/$key")
        newDir.mkdirs()
        (targetDir.list() ?: emptyArray()).forEach {
          // Because overwrite is true, a file left in filesDir replaces a same-named file already
          // in cacheDir.
          File(targetDir, it).copyTo(File(newDir, it), overwrite = true)
        }
        targetDir.deleteRecursively()
      } catch (e: Exception) {
        ErrorLogger.error("Cache migration failed", e)
      }
    }
  }

  /** Clear all cached values for [key] */
  suspend fun clearKeyFiles() = withIO {
    val cacheKeyDir = File(cacheDir, "cache/$key")
    if (cacheKeyDir.isDirectory) {
      val files = cacheKeyDir.list() ?: emptyArray()
      for (file in files) {
        File(cacheKeyDir, file).delete()
      }
      Unit
    }
  }

  suspend fun createKeyDir(requestKey: String) = withIO {
    val cacheKeyDir = File(cacheDir, "cache/$key")
    if (!cacheKeyDir.exists()) {
      cacheKeyDir.mkdirs()
    }

    val targetDir = File(cacheDir, "cache/$key/$requestKey")
    if (!targetDir.isDirectory && !targetDir.exists()) {
      targetDir.mkdir()
    }
  }

  /** Remove cache data for specified [cacheKey] */
  suspend fun removeEntry(cacheKey: String): Boolean {
    return withIO {
      // Only the result of deleting the ".data" file is returned; the result for the item file is
      // dropped.
      File(cacheDir, "cache/$key/$cacheKey").delete()
      File(cacheDir, "cache/$key/$cacheKey.data").delete()
    }
  }

  /** Read cached value for cache key */
  suspend fun loadValue(cacheKey: String, type: Type): Any? {
    return withIO {
      migrateFiles()
      try {
        val file = File(cacheDir, "cache/$key/$cacheKey.data")
        // A ".data" file marks the current format; otherwise the value is looked for as a JSON
        // string in the item's data field, the older layout.
        if (file.exists()) {
          // New format
          file.source().buffer().use {
            moshi.get().adapter<Any>(type).fromJson(it)
          }
        } else {
          // check old format
          val valueJson = readItem(cacheKey)?.data
          valueJson?.let {
            val buffer = Buffer().writeUtf8(it)
            val reader = JsonReader.of(buffer)
            reader.setTag(Lenient.Adapter::class.java, Lenient.Adapter(true))
            moshi.get().adapter<Any?>(type).nullSafe().fromJson(reader)
          }
        }
      } catch (jde: Exception) {
        ErrorLogger.warn(jde, "Error while parsing cached data for key $cacheKey")
        // Deleting the unreadable entry makes later loads miss instead of failing on it again.
        removeEntry(cacheKey)
        null
      } catch (oom: OutOfMemoryError) {
        ErrorLogger.error("Got OOM while loading $key/key from cache", oom)
        null
      }
    }
  }

  /** List all cached values */
  suspend fun listEntries(key: String): Array<File>? {
    return withIO {
      migrateFiles()
      // The parameter key shadows the property, so the property is qualified; listFiles returns
      // null when the path is not a directory.
      val targetDir = File(cacheDir, "cache/${this@FileCache.key}/$key")
      targetDir.listFiles()
    }
  }

  /** Read the value + timestamp of an entry from cache */
  suspend fun readItem(cacheKey: String): CacheManagerItem? {
    return withIO {
      migrateFiles()
      val file = File(cacheDir, "cache/$key/$cacheKey")
      try {
        if (file.exists()) {
          // requireNotNull turns a JSON null into IllegalArgumentException, which the general
          // catch below logs before returning null.
          file.source().buffer().use { source ->
            requireNotNull(
              moshi.get().adapter<CacheManagerItem?>(CacheManagerItem::class.java).nullSafe()
                .fromJson(source)
            )
          }
        } else null
      } catch (e: FileNotFoundException) {
        // Covers a file removed between the exists check and opening it.
        null
      } catch (jde: Exception) {
        ErrorLogger.info(jde, "Error while parsing cached data for key $cacheKey")
        null
      } catch (oom: OutOfMemoryError) {
        ErrorLogger.error("Got OOM while loading $key/key from cache", oom)
        null
      }
    }
  }

  /** Save cache data */
  suspend fun saveValue(cacheKey: String, timestampMillis: Long, data: Any?, type: Type) {
    withIO {
      try {
        val targetDir = File(cacheDir, "cache/$key")
        if (!targetDir.exists()) {
          targetDir.mkdirs()
        }
        val jsonAdapter = moshi.get()
        // The item file holds only the timestamp; the value itself goes to the ".data" file
        // written next.
        File(cacheDir, "cache/$key/$cacheKey").sink().buffer().use { sink ->
          jsonAdapter.adapter<CacheManagerItem>(CacheManagerItem::class.java)
            .serializeNulls().toJson(sink, CacheManagerItem(timestampMillis))
        }
        File(cacheDir, "cache/$key/$cacheKey.data").sink().buffer().use { sink ->
          jsonAdapter.adapter<Any>(type).toJson(sink, data)
        }
      } catch (e: Exception) {
        // Failures are logged and swallowed, so callers get no sign that nothing was saved.
        ErrorLogger.warn(e)
      } catch (thr: OutOfMemoryError) {
        ErrorLogger.error("Got OOM while saving $key/$cacheKey ($type) to cache", thr)
      }
    }
  }
}
