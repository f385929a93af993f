/*
 * Closeable source whose read takes an okio Buffer and a byte count, plus a Timeout.
 */
package app.io;

import okio.Buffer;
import okio.Timeout;
import java.io.Closeable;
import java.io.IOException;

public interface ReadSource extends Closeable {
    public long read(Buffer sink, long byteCount);

    public Timeout timeout();

    @Override
    public void close() throws IOException;
}
