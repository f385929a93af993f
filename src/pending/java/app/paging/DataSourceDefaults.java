/*
 * Supplies static default bodies for PagingDataSource. Each ignores its source and other
 * arguments: loadRange and loadKey forward to fallbacks that return a0_2.b(a0_2.b.a()), and both
 * size defaults return g_2.b.c().
 */
package app.paging;

import f1.g_2;

import o2.a0_2;

public abstract class DataSourceDefaults {
    public static Object loadRange(PagingDataSource source, long rowOffset, long count, kotlin.coroutines.Continuation $completion) {
        return loadRangeFallback(source, rowOffset, count, $completion);
    }

    /**
     * The same value comes back for every row offset, count and height.
     */
    public static long defaultRangeSize(PagingDataSource source, long rowOffset, long count, int height) {
        return g_2.b.c();
    }

    public static Object loadKey(PagingDataSource source, long index, kotlin.coroutines.Continuation $completion) {
        return loadKeyFallback(source, index, $completion);
    }

    /**
     * Like defaultRangeSize, the index and height do not affect the result.
     */
    public static long defaultKeySize(PagingDataSource source, long index, int height) {
        return g_2.b.c();
    }

    public static Object loadRangeFallback(PagingDataSource source, long rowOffset, long count, kotlin.coroutines.Continuation $completion) {
        // The result is built afresh on each call, and the continuation is never used.
        return a0_2.b(a0_2.b.a());
    }

    public static Object loadKeyFallback(PagingDataSource source, long index, kotlin.coroutines.Continuation $completion) {
        return a0_2.b(a0_2.b.a());
    }
}
