/*
 * Buffered byte source that is also a ReadSource and an NIO ReadableByteChannel, exposing its okio
 * Buffer through both buffer() and getBuffer(). Besides fixed-width, byte-string and text reads,
 * it offers searching (indexOf, indexOfAny, rangeEquals), skip, select over okio Options, an
 * InputStream view and peek().
 */
package app.io;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferSource extends ReadSource, ReadableByteChannel {
    Buffer buffer();

    Buffer getBuffer();

    public boolean exhausted();

    /**
     * require declares EOFException while request returns a boolean, so before a read a caller can
     * choose between throwing and testing.
     */
    public void require(long byteCount) throws EOFException;

    public boolean request(long byteCount);

    public byte readByte();

    public long readLongLe() throws EOFException;

    public int readIntLe();

    public short readShortLe() throws EOFException;

    public ByteString readByteString(long byteCount);
    public int select(Options options);

    public byte[] readByteArray();
    public byte[] readByteArray(long byteCount);
    public int read(byte[] sink);

    public String readUtf8();

    public String readUtf8(long byteCount);

    public String readString(Charset charset);
    public String readString(long byteCount);

    public String readUtf8Line();

    public long readLong() throws EOFException;

    public int readInt();

    public short readShort() throws EOFException;

    public void skip(long byteCount);

    public long indexOf(ByteString bytes);

    public long indexOfAny(ByteString bytes);

    public boolean rangeEquals(long offset, ByteString bytes);

    public InputStream inputStream();

    public long readAll(WritableSink sink);
    public BufferSource peek();
}
