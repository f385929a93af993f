/*
 * Writes FIT messages through a FileEncoder into a new cache file named from the current time in
 * milliseconds; callers write messages and then call close.
 */
package app.fit.export

import android.content.Context
import com.garmin.fit.FileEncoder
import com.garmin.fit.Fit
import com.garmin.fit.Mesg
import java.io.File
import java.util.Calendar
import javax.inject.Inject

class FitFileWriter(cacheDir: File) : RecordingWriter {
    private val _file = File(cacheDir, "/${Calendar.getInstance().timeInMillis}.fit")

    @Inject
    constructor(context: Context) : this(context.cacheDir)

    override fun getFile(): File =
        _file

    /**
     * Declared after _file because property initializers run top to bottom, so getFile() already
     * returns a file here.
     */
    private val encoder = FileEncoder(file, Fit.ProtocolVersion.V2_0)

    override fun write(msg: Mesg) {
        encoder.write(msg)
    }

    override fun close() {
        encoder.close()
    }
}
