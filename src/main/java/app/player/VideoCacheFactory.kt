/*
 * Builds Media3 media sources that play from a shared on-disk video cache and fill it while
 * streaming. One SimpleCache lives in the "CachedVideo" folder under the app cache directory. It
 * is created lazily and evicts least recently used entries once a byte limit is reached. That
 * limit is read from shared preferences when the cache is created, and a new value is worked out
 * in the background and stored for the next time the cache is created.
 */
package app.player

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import kotlin.math.roundToLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.source.SilenceMediaSource
import androidx.media3.exoplayer.source.MediaSource

object VideoCacheFactory {
    /**
     * Media3 allows only one SimpleCache per folder at a time, so the instance is kept here and
     * reused for every media source.
     */
    private var cache: SimpleCache? = null

    private fun computeCacheSize(context: Context): Long {
        val fallBackSize = 100_000_000L
        // From API 26 the limit is 30% of the cache quota the system grants, for example
        // 150,000,000 bytes out of a 500,000,000-byte quota; on older versions, or if the query
        // throws, it is 100,000,000 bytes.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val storageManager = context.getSystemService(Context.STORAGE_SERVICE) as StorageManager
            try {
                val uuid = storageManager.getUuidForPath(context.cacheDir)
                val totalCacheQuota = storageManager.getCacheQuotaBytes(uuid)
                (totalCacheQuota * 0.3f).roundToLong()
            } catch (e: Exception) {
                ErrorLogger.logError(e, "Failed to determine video cache size")
                fallBackSize
            }
        } else {
            fallBackSize
        }
    }

    private fun getCache(context: Context): SimpleCache {
        // The size is loaded only when the cache is first built, so a changed size stored in
        // preferences takes effect only after the process restarts.
        if (cache == null) {
            cache = SimpleCache(
                File(context.cacheDir, "CachedVideo"),
                LeastRecentlyUsedCacheEvictor(loadCacheSize(context)),
                StandaloneDatabaseProvider(context),
            )
        }
        return cache!!
    }

    private fun loadCacheSize(context: Context) = context.getSharedPreferences(
        "video_cache",
        Context.MODE_PRIVATE,
    ).let {
        val default = 100_000_000L
        // The first run has no stored value yet and uses the 100,000,000-byte default.
        val cacheSize = it.getLong("cache_size_bytes", default)
        // Recompute the size in the background and store it for the next cache creation
        GlobalScope.launch {
            val size = computeCacheSize(context)
            withContext(Dispatchers.Main) {
                it.edit().putLong("cache_size_bytes", size).apply()
            }
        }
        cacheSize
    }

    fun createMediaSource2(context: Context, url: String): MediaSource = when {
        // An empty URL gives a silent source with a very long duration in place of a video.
        url.isEmpty() -> SilenceMediaSource(999_999_999_999)
        else -> {
            val videoCache = getCache(context)
            val cacheDataSourceFactory = CacheDataSink.Factory()
                .setCache(videoCache)
            val dataSourceFactory = DefaultDataSource.Factory(context, DefaultHttpDataSource.Factory())
            val httpCacheDataSourceFactory = FileDataSource.Factory()
            // Reads come from cached files, misses go to the network through the default data
            // source, and the downloaded data is written into the same cache.
            val factory = CacheDataSource.Factory()
                .setCache(videoCache)
                .setCacheWriteDataSinkFactory(cacheDataSourceFactory)
                .setCacheReadDataSourceFactory(httpCacheDataSourceFactory)
                .setUpstreamDataSourceFactory(dataSourceFactory)
                .setFlags(2) // CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR;
            ProgressiveMediaSource.Factory(factory).createMediaSource(MediaItem.fromUri(url))
        }
    }
}
