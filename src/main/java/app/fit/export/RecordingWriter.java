/*
 * Contract for a sink that takes FIT SDK Mesg objects, reports its File, and closes.
 */
package app.fit.export;

import java.io.File;

import com.garmin.fit.Mesg;

public interface RecordingWriter {
    File getFile();

    void write(Mesg message);

    void close();
}
