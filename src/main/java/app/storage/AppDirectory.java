/*
 * Holds one process-wide File in a static field; it stays null until setDirectory runs.
 */
package app.storage;

import java.io.File;

public abstract class AppDirectory {
    public static File directory;

    public static final File getDirectory() {
        return directory;
    }
    public static final void setDirectory(File file) {
        directory = file;
    }
}
