/*
 * Turns a drawn Picture into a Bitmap and saves it as a PNG in the shared public Pictures
 * directory. It then asks the media scanner to index the file, and shareImage can send the
 * resulting content Uri through a system chooser. The steps run in order: render, write, scan,
 * share. saveScreenshot suspends until the scan callback arrives.
 */
package talrerex

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Picture
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.ContextCompat
import app.resources2.DialogStringResources
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.io.FileOutputStream

object ScreenshotHelper {
  fun pictureToBitmap(picture: Picture): Bitmap {
    val b: Bitmap
    // From API 28 (P), Bitmap.createBitmap(Picture) renders the picture directly; older versions
    // draw it onto an ARGB_8888 bitmap of the picture's size.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      b = Bitmap.createBitmap(picture)
    }
    else {
      // Create a bitmap the size of the scene picture
      b = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
      // Create a canvas that can be used to draw into the bitmap
      val c = Canvas(b)
      // Filling white first makes the older path opaque, so areas the picture leaves undrawn come
      // out white rather than transparent.
      c.drawColor(Color.WHITE)
      c.drawPicture(picture)
    }
    return b
  }

  suspend fun saveScreenshot(b: Bitmap, context: Context): Uri? {
    // Create an image file name
    val file = File(
      Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
      "screenshot-${System.currentTimeMillis()}.png",
    )
    // PNG is lossless, so Bitmap.compress ignores the quality value of 100 for this format.
    writeBitmap(file, b, Bitmap.CompressFormat.PNG, 100)
    return scanMediaFile(context, file.path)
  }

  /**
   * Wraps the callback-based MediaScannerConnection.scanFile in a suspend call that resumes when
   * MediaScanListener reports completion.
   */
  private suspend fun scanMediaFile(
    context: Context,
    path: String,
  ): Uri? = suspendCancellableCoroutine { cont ->
    MediaScannerConnection.scanFile(
      context,
      arrayOf(path),
      arrayOf("image/png"),
      MediaScanListener(cont, path),
    )
  }

  private class MediaScanListener(
    private val cont:
      CancellableContinuation<Uri?>,
    private val path: String,
  ) : MediaScannerConnection.OnScanCompletedListener {
    override fun onScanCompleted(
      file: String?,
      uri: Uri?,
    ) {
      // A null Uri means the file was not indexed. Cancelling the continuation makes the awaiting
      // call end with a cancellation carrying this message instead of returning a value.
      if (uri == null) {
        cont.cancel(Exception("File $path could not be scanned"))
      }
      else {
        cont.resume(uri, null)
      }
    }
  }

  private fun writeBitmap(
    f: File,
    b: Bitmap,
    format: Bitmap.CompressFormat,
    quality: Int,
  ) {
    // use closes the stream even if compress throws, and flush runs before that close.
    FileOutputStream(f).use { fos ->
      b.compress(format, quality, fos)
      fos.flush()
    }
  }

  fun shareImage(context: Context, uri: Uri) {
    val intent = Intent(Intent.ACTION_SEND).apply {
      type = "image/png"
      putExtra(Intent.EXTRA_STREAM, uri)
      // Lets the app that receives the intent read the content Uri produced by the media scan.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    ContextCompat.startActivity(
      context,
      Intent.createChooser(
        intent,
        context.getString(DialogStringResources.shareChooserTitle) // share action title
      ),
      null
    )
  }
}
