/*
 * Robolectric shadow that replaces MediaScannerConnection's static scanFile and calls the
 * completion callback at once, on the calling thread, for each path.
 */
package start

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's media scanner. Robolectric's MediaScannerConnection keeps the paths it is asked to
 * scan but never answers, as a device's scanner does once it has added each file: this one answers
 * every scan with the file's uri.
 */
@Implements(MediaScannerConnection::class)
class DeviceMediaScanner {
    companion object {
        /**
         * The shadowed method is static in Java, so the shadow must be a static method too.
         */
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>?, mimeTypes: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            // Each path is answered with a file uri built from it. With a null paths array or a
            // null callback nothing is reported, and mimeTypes is ignored.
            paths?.forEach { callback?.onScanCompleted(it, Uri.fromFile(File(it))) }
        }
    }
}
