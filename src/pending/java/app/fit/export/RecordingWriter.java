package app.fit.export;

import java.io.File;

import app.message.FitMessage;

/**
 * Output sink for recorded messages, backed by a file.
 */
public interface RecordingWriter {
    File getFile();

    void write(FitMessage message);

    void close();
}
