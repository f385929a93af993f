/*
 * Starts image capture or image picking through Activity Result launchers and reports the outcome
 * to one callback as a URI string plus a flag that tells whether the camera was used. The
 * launchers are registered in the constructor, so an instance must be created before its caller is
 * started. takePhoto stores the target file in AppDirectory.directory, and onCameraResult reads
 * that shared field back to either report or delete the file. Results that arrive before
 * setCallback is called are dropped.
 */
package app.storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import app.util.createProfilePhotoFile
import app.util.deleteProfilePhoto
import java.io.IOException
import logging.ErrorLogger

class ImagePickerLauncher(
	activityResultCaller: ActivityResultCaller
) {
	private val cameraLauncher =
		activityResultCaller.registerForActivityResult(
			contract = ActivityResultContracts.StartActivityForResult(),
			callback = ::onCameraResult
		)

	private val galleryLauncher =
		activityResultCaller.registerForActivityResult(
			contract = ActivityResultContracts.StartActivityForResult(),
			callback = ::onGalleryResult
		)

	private val documentLauncher =
		activityResultCaller.registerForActivityResult(
			contract = ActivityResultContracts.PickVisualMedia(),
			callback = ::onDocumentResult
		)

	private var callback: ((uriString: String?, isCamera: Boolean) -> Unit)? = null

	/**
	 * A successful result with no data URI returns without calling the callback at all. Any other
	 * result code reports null.
	 */
	private fun onGalleryResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_OK) {
			val galleryUri = result.data?.data ?: return
			callback?.invoke(galleryUri.toString(), false)
		} else {
			callback?.invoke(null, false)
		}
	}

	private fun onDocumentResult(uri: Uri?) {
		callback?.invoke(uri?.toString(), false)
	}

	/**
	 * Only RESULT_CANCELED counts as failure: the prepared file is deleted and null is reported.
	 * Every other code reports the file as a file-scheme URI, not the FileProvider URI given to
	 * the camera.
	 */
	private fun onCameraResult(result: ActivityResult) {
		if (result.resultCode == Activity.RESULT_CANCELED) {
			try {
				AppDirectory.directory?.let {
					val imageUri = Uri.fromFile(it)
					deleteProfilePhoto(imageUri)
				}
			} catch (e: IOException) {
				ErrorLogger.error("Delete image file failed: %s", e.message)
			}
			callback?.invoke(null, true)
		} else {
			// If image has been taken successfully, the uri should have been initialized
			val uri = AppDirectory.directory?.let { Uri.fromFile(it) }
			if (uri != null) {
				callback?.invoke(uri.toString(), true)
			}
		}
	}

	fun pickFromGallery() {
		if (!ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
			val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
				addCategory(Intent.CATEGORY_OPENABLE)
				type = "image/*"
			}

			galleryLauncher.launch(intent)
		} else {
			documentLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
		}
	}

	fun takePhoto(context: Context) {
		val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

		// Create the File where the photo should go
		try {
			AppDirectory.directory = createProfilePhotoFile(context)
		} catch (ex: IOException) {
			ErrorLogger.error("Creating image file: %s", ex.message)
		}

		// Continue only if the File was successfully created
		if (AppDirectory.directory != null) {
			// The authority must match a FileProvider declared in the manifest as the package name
			// plus .provider, or getUriForFile throws.
			val photoURI = FileProvider.getUriForFile(
				context,
				context.packageName + ".provider",
				AppDirectory.directory!!
			)
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
			cameraLauncher.launch(intent)
		}
	}

	fun setCallback(callback: ((uriString: String?, isCamera: Boolean) -> Unit)?) {
		this.callback = callback
	}
}
