/*
 * Static facade over JvmStreams and JvmBuffers. The source and sink overloads turn a File, a
 * stream or a Socket into a raw ReadSource or WritableSink, and the buffer overloads wrap those
 * into a BufferSource or BufferSink with typed reads and writes. Every method only forwards its
 * arguments, so the behavior lives in the delegates.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Streams {
    public static final boolean isAndroidGetsocknameError(AssertionError error) {
        return JvmStreams.isAndroidGetsocknameError(error);
    }

    /**
     * Passes mask and marker through unchanged to JvmStreams.sink$default.
     */
    public static WritableSink sink$default(File file, boolean append, int mask, Object marker) {
        return JvmStreams.sink$default(file, append, mask, marker);
    }

    public static final ReadSource source(File file) {
        return JvmStreams.source(file);
    }

    public static final WritableSink sink(OutputStream outputStream) {
        return JvmStreams.sink(outputStream);
    }

    public static final WritableSink sink(File file, boolean append) {
        return JvmStreams.sink(file, append);
    }

    public static final ReadSource source(InputStream inputStream) {
        return JvmStreams.source(inputStream);
    }

    public static final BufferSource buffer(ReadSource source) {
        return JvmBuffers.buffer(source);
    }

    public static final WritableSink sink(File file) {
        return JvmStreams.sink(file);
    }

    public static final WritableSink blackhole() {
        return JvmBuffers.blackhole();
    }

    public static final BufferSink buffer(WritableSink sink) {
        return JvmBuffers.buffer(sink);
    }

    /**
     * The two Socket overloads are the only methods here that declare IOException.
     */
    public static final WritableSink sink(Socket socket) throws IOException {
        return JvmStreams.sink(socket);
    }

    public static final ReadSource source(Socket socket) throws IOException {
        return JvmStreams.source(socket);
    }
}
