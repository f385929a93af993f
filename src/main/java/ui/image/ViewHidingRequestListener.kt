/*
 * Attaches to a Glide request and hides the given view as soon as the image either loads or fails.
 */
package ui.image

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ViewHidingRequestListener(private val imageLoader: View)
    : RequestListener<Drawable> {


    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?,
                                 dataSource: DataSource, isFirstResource: Boolean): Boolean {
        imageLoader.visibility = View.GONE
        // Returning false lets Glide go on to hand the drawable to the target as usual.
        return false
    }


    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>,
                              isFirstResource: Boolean): Boolean {
        imageLoader.visibility = View.GONE
        // Returning false lets Glide run the target's normal failure handling, such as showing an
        // error placeholder.
        return false
    }
}
