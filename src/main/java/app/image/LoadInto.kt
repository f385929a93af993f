/*
 * Turns Glide's callback-based target into a suspend function, so a coroutine can wait until a
 * bitmap request has finished.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Loads the bitmap into [view] and returns once it is shown, or once loading failed (the view then
 * shows the request's error drawable, if any). Call it on the main thread.
 */
suspend fun RequestBuilder<Bitmap>.loadInto(view: ImageView) = suspendCancellableCoroutine { continuation ->
    into(object : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            view.setImageBitmap(resource)
            // The isActive check keeps an already resumed continuation from being resumed a second
            // time, which would throw; a cancelled one is skipped too.
            if (continuation.isActive) continuation.resume(Unit)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            view.setImageDrawable(errorDrawable)
            if (continuation.isActive) continuation.resume(Unit)
        }

        // Runs when Glide clears the target. The view falls back to the placeholder, and the
        // coroutine is not resumed here.
        override fun onLoadCleared(placeholder: Drawable?) {
            view.setImageDrawable(placeholder)
        }
    })
}
