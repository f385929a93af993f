/*
 * Buffered byte sink that is also a WritableSink and an NIO WritableByteChannel, with buffer()
 * exposing its okio Buffer. Every write method except writeAll returns the BufferSink, so calls
 * can be chained; writeAll returns a long instead.
 */
package app.io;

import okio.Buffer;
import okio.ByteString;
import java.nio.channels.WritableByteChannel;

public interface BufferSink extends WritableSink, WritableByteChannel {
    Buffer buffer();

    @Override
    public void flush();

    public BufferSink writeLong(long v);

    public BufferSink writeLongLe(long v);

    public BufferSink writeInt(int i);

    public BufferSink writeShort(int s);

    public BufferSink writeByte(int b);

    public BufferSink write(byte[] byteArray);
    public BufferSink write(ByteString byteString);
    public BufferSink write(byte[] byteArray, int offset, int byteCount);

    public BufferSink writeUtf8(String string);
    public BufferSink writeUtf8(String string, int beginIndex, int endIndex);

    public long writeAll(ReadSource source);
}
