/*
 * Declares coroutine loads of row ranges and single keys, together with size queries that take a
 * height.
 */
package app.paging;

public interface PagingDataSource {
    Object loadRange(long rowOffset, long count, kotlin.coroutines.Continuation $completion);

    long rangeSize(long rowOffset, long count, int height);

    Object loadKey(long index, kotlin.coroutines.Continuation $completion);

    long keySize(long index, int height);
}
