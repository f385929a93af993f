package app.util

import android.net.Uri

/** File helpers in the form the profile screens call them. */
object FileUtils {
    /** Deletes the local file of [uri] (a file: URI), like [deleteProfilePhoto]. */
    fun deleteFile(uri: Uri) = deleteProfilePhoto(uri)
}
