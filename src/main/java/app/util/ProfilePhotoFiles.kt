/*
 * Creates a uniquely named JPEG temp file in the app cache for a profile photo, and deletes it by
 * Uri.
 */
package app.util

import android.content.Context
import android.net.Uri
import androidx.core.net.toFile
import java.io.File
import java.io.IOException

@Throws(IOException::class)
fun createProfilePhotoFile(context: Context) : File =
    File.createTempFile("profile_photo_", ".jpg", context.cacheDir)

fun deleteProfilePhoto(profilePhotoPath: Uri) {
    profilePhotoPath.toFile().delete()
}
