// Stand-in for com.google.firebase:firebase-storage (FirebaseStorage), which no package registry
// serves. Written from this project's callers: objects (profile photos) are files in a folder,
// `<the app's files dir>/firebase-storage/<object path>` (the app is looked up through
// ActivityThread.currentApplication() each time; with no app, as on a plain JVM,
// `<java.io.tmpdir>/firebase-storage`). Download URLs are `file:` URIs of those files with a
// `generation` query that changes on every upload, so image loaders see a new URL; they are turned
// back into references by getReferenceFromUrl, as are `gs://<bucket>/<path>` URLs.
//
// Rule (as the app's storage rules): writing or deleting below `users/<uid>/` needs the signed-in
// stand-in FirebaseAuth user `<uid>`: no user fails with ERROR_NOT_AUTHENTICATED, another user
// with ERROR_NOT_AUTHORIZED. Reading is open. Tasks complete before they are returned.
package com.google.firebase.storage

import android.net.Uri
import java.io.File

class FirebaseStorage private constructor() {

    /** The bucket named in `gs://` URLs. */
    val bucket: String = BUCKET

    /** The folder that holds the objects, resolved on every use (see the file header). */
    internal val rootFolder: File
        get() = File(appFilesDir() ?: File(System.getProperty("java.io.tmpdir")), "firebase-storage")

    fun getReference(location: String): StorageReference = StorageReference(this, StorageReference.normalize(location))

    /**
     * The reference behind a download URL of this stand-in or a `gs://<bucket>/...` URL; any other
     * URL throws IllegalArgumentException.
     */
    fun getReferenceFromUrl(fullUrl: String): StorageReference {
        val uri = Uri.parse(fullUrl)
        when (uri.scheme) {
            "gs" -> {
                require(uri.authority == bucket) { "The supplied bucket ${uri.authority} does not match the configured bucket $bucket" }
                return getReference(uri.path.orEmpty())
            }
            "file" -> {
                val root = rootFolder.canonicalFile
                val file = File(uri.path ?: "").canonicalFile
                val relative = file.relativeToOrNull(root)
                require(relative != null && !relative.path.startsWith("..")) { "$fullUrl is not a storage URL of this app" }
                return getReference(relative.invariantSeparatorsPath)
            }
            else -> throw IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket: $fullUrl")
        }
    }

    companion object {
        private const val BUCKET = "stand-in.appspot.com"
        private val defaultInstance by lazy { FirebaseStorage() }

        @JvmStatic
        fun getInstance(): FirebaseStorage = defaultInstance

        private fun appFilesDir(): File? = try {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null)
            (app as? android.content.Context)?.filesDir
        } catch (e: Exception) {
            null
        } catch (e: LinkageError) {
            null
        }
    }
}
