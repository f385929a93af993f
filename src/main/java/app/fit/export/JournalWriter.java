/*
 * Contract for a sink that takes JournalEvent values, reports its File, and closes.
 */
package app.fit.export;

import java.io.File;

import si.garratia.impactwrap.workout.recording.storage.JournalEvent;

public interface JournalWriter {
    File getFile();

    void write(JournalEvent event);

    void close();
}
