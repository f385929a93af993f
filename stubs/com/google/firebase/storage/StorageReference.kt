// Stand-in for com.google.firebase:firebase-storage (StorageReference), which no package registry
// serves. Written from this project's callers: an object path in the stand-in bucket (a file, see
// FirebaseStorage's header) that can be uploaded to, deleted, and given a download URL.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import java.io.File

class StorageReference internal constructor(
    val storage: FirebaseStorage,
    /** The object path without leading or trailing slashes ("" for the root). */
    val path: String,
) {
    /** The reference [pathString] below this one ("a/b" and "a//b/" alike). */
    fun child(pathString: String): StorageReference {
        val childPath = normalize(pathString)
        require(childPath.isNotEmpty()) { "childName cannot be null or empty" }
        return StorageReference(storage, if (path.isEmpty()) childPath else "$path/$childPath")
    }

    /** Stores [bytes] as this object, replacing what was there. */
    fun putBytes(bytes: ByteArray, metadata: StorageMetadata): UploadTask {
        // The metadata argument is never read; the library stores it with the object.
        val result: Task<UploadTask.TaskSnapshot> = try {
            checkObjectPath()
            checkWriteAllowed()
            val file = file()
            file.parentFile?.mkdirs()
            val temp = File(file.parentFile, ".${file.name}.upload")
            temp.writeBytes(bytes)
            if (!temp.renameTo(file)) {
                file.writeBytes(bytes)
                temp.delete()
            }
            Tasks.forResult(UploadTask.TaskSnapshot(bytes.size.toLong()))
        } catch (e: Exception) {
            Tasks.forException(e)
        }
        return UploadTask(result)
    }

    /** A `file:` URL of the stored object; fails with ERROR_OBJECT_NOT_FOUND when there is none. */
    val downloadUrl: Task<Uri>
        get() {
            val file = file()
            if (path.isEmpty() || !file.isFile) return Tasks.forException(notFound())
            return Tasks.forResult(
                Uri.fromFile(file).buildUpon().appendQueryParameter("generation", file.lastModified().toString()).build()
            )
        }

    /** Removes the object; fails with ERROR_OBJECT_NOT_FOUND when there is none. */
    fun delete(): Task<Void> = try {
        checkObjectPath()
        checkWriteAllowed()
        val file = file()
        if (!file.isFile) throw notFound()
        file.delete()
        Tasks.forResult(null)
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun file(): File = File(storage.rootFolder, path)

    private fun checkObjectPath() {
        require(path.isNotEmpty()) { "Cannot store or delete the root of the bucket" }
    }

    /** The rule of FirebaseStorage's header: `users/<uid>/...` belongs to the signed-in `<uid>`. */
    private fun checkWriteAllowed() {
        val segments = path.split('/')
        if (segments.size < 3 || segments[0] != "users") return
        val user = FirebaseAuth.getInstance().currentUser
            ?: throw StorageException(StorageException.ERROR_NOT_AUTHENTICATED, "User is not authenticated, please authenticate using Firebase Authentication and try again.")
        if (user.uid != segments[1]) {
            throw StorageException(StorageException.ERROR_NOT_AUTHORIZED, "User does not have permission to access this object.")
        }
    }

    private fun notFound() = StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.")

    override fun equals(other: Any?): Boolean = other is StorageReference && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = "gs://${storage.bucket}/$path"

    internal companion object {
        fun normalize(location: String): String = location.split('/').filter { it.isNotEmpty() }.joinToString("/")
    }
}
