/*
 * Reads the context's files directory once, at construction, and keeps that File.
 */
package app.storage

import android.content.Context
import java.io.File

/**
 * The app's private file storage of a context.
 */
class Storage(context: Context) {
    val directory: File = context.filesDir
}
