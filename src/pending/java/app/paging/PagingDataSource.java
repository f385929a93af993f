package app.paging;

/**
 * Loaders take a $completion argument, while sizes are computed directly from a height.
 */
public interface PagingDataSource {
    Object loadRange(long rowOffset, long count, eg.d_2 $completion);

    long rangeSize(long rowOffset, long count, int height);

    Object loadKey(long index, eg.d_2 $completion);

    long keySize(long index, int height);
}
