/*
 * A timestamped cache entry whose data text is optional and defaults to null.
 */
package si.garratia.impactwrap.common.retrofit.cache

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CacheManagerItem(
    val timestamp: Long,
    val data: String? = null
)
