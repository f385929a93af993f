/*
 * Closeable, flushable sink that writes from an okio Buffer; flush and close here declare no
 * checked exceptions.
 */
package app.io;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.Flushable;

public interface WritableSink extends Closeable, Flushable {
    public void write(Buffer source, long byteCount);

    @Override
    public void flush();

    public Timeout timeout();

    @Override
    public void close();
}
