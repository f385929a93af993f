package app.player

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import b5.g0_2
import g5.c_2
import h5.l_2
import h5.m_2
import i5.b_2
import i5.r_2
import i5.t_2
import java.io.File
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import q5.c0_2
import q5.k0_2
import q5.p_2

object VideoCacheFactory {
    private var cache: t_2? = null

    /**
     * Returns 30% of the app's cache quota on API 26+, else 100,000,000 bytes; a
     * 1,000,000,000-byte quota gives 300,000,000.
     */
    private fun computeCacheSize(context: Context): Long {
        val fallBackSize = 100_000_000L
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            try {
                val uuid = storageManager.getUuidForPath(context.cacheDir)
                val totalCacheQuota = storageManager.getCacheQuotaBytes(uuid)
                (totalCacheQuota * 0.3f).roundToLong()
            } catch (e: Exception) {
                // Any failure from the storage lookup falls back to the fixed size instead of
                // propagating.
                ErrorLogger.logError(e, "Failed to determine video cache size")
                fallBackSize
            }
        } else {
            fallBackSize
        }
    }

    /**
     * Builds the cache once and reuses it; the size read at first creation stays fixed for the
     * life of this object.
     */
    private fun getCache(context: Context): t_2 {
        if (cache == null) {
            cache = t_2(
                File(context.cacheDir, "CachedVideo"),
                r_2(loadCacheSize(context)),
                c_2(context),
            )
        }
        return cache!!
    }

    private fun loadCacheSize(context: Context) = context.getSharedPreferences(
        "video_cache",
        Context.MODE_PRIVATE,
    ).let {
        // On a first run nothing is stored yet, so the first cache uses 100,000,000 bytes.
        val default = 100_000_000L
        val cacheSize = it.getLong("cache_size_bytes", default)
        // Recompute the size in the background and store it for the next cache creation
        GlobalScope.launch {
            val size = computeCacheSize(context)
            // The preference write runs on the main dispatcher after the size is computed.
            withContext(Dispatchers.Main) {
                it.edit().putLong("cache_size_bytes", size).apply()
            }
        }
        cacheSize
    }

    fun createMediaSource2(context: Context, url: String): p_2 = when {
        // An empty URL skips the cache and network entirely and gets a media source built from a
        // fixed value instead.
        url.isEmpty() -> k0_2(999_999_999_999)
        else -> {
            // Every URL shares the one cache instance.
            val videoCache = getCache(context)
            val cacheDataSourceFactory = b_2.b_3()
                .b(videoCache)
            val dataSourceFactory = l_2.a_2(context, m_2.b_2())
            val httpCacheDataSourceFactory = h5.p_2.b_2()
            val factory = i5.c_2.c_3()
                .d(videoCache)
                .f(cacheDataSourceFactory)
                .e(httpCacheDataSourceFactory)
                .h(dataSourceFactory)
                .g(2) // CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR;
            c0_2.b_2(factory).b(g0_2.c(url))
        }
    }
}
