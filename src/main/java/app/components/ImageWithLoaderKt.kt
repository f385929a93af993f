/*
 * Shows a remote image with a looping loading animation until the image is ready. The url overload
 * builds two Coil requests sized to the screen: one for the full image and one for a thumbnail. It
 * passes a painter for the full image, with the thumbnail painter as its error fallback, to the
 * painter overload. The painter overload switches on the painter's state: it shows the loader
 * while loading and the painter once loading has finished. Both branches apply the caller's
 * modifier and the optional aspect ratio, so the loader and the image share one layout.
 */
package app.components

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import kotlin.math.roundToInt
import components.LottieAnimation

@Composable
fun ImageWithLoader(
    url: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    alpha: Float = 1f,
    contentScale: ContentScale = ContentScale.Crop,
    onSizeChanged: ((Float) -> Unit)? = null,
    thumbUrl: String? = null,
    @DrawableRes error: Int = R.drawable.placeholder_small
) {
    val context = LocalContext.current

    val displayMetrics = context.resources.displayMetrics
    // Screen size divided by density and rounded. For example, 1080 px at density 2.75 gives 393.
    // Both requests use the width and height computed here as their target size.
    val width = (displayMetrics.widthPixels / displayMetrics.density).roundToInt()
    val height = (displayMetrics.heightPixels / displayMetrics.density).roundToInt()
    // Only this request sets the error drawable, so the placeholder appears when thumbUrl also
    // fails to load.
    val thumbnailRequest = ImageRequest.Builder(context)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .data(thumbUrl)
        .error(error)
        .size(width, height)
        .build()
    val thumbnailPainter = rememberAsyncImagePainter(thumbnailRequest)
    // Sets no error drawable of its own, so a failure here shows the thumbnail painter instead.
    val request = ImageRequest.Builder(context)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .data(url)
        .size(width, height)
        .build()

    ImageWithLoader(
        // The thumbnail is shown when the full image fails to load
        painter = rememberAsyncImagePainter(model = request, error = thumbnailPainter),
        modifier = modifier,
        colorFilter = colorFilter,
        alpha = alpha,
        contentScale = contentScale,
        onSizeChanged = onSizeChanged
    )
}

@Preview
@Composable
fun PreviewLoader(modifier: Modifier = Modifier) {
    // The Lottie animation is fixed at 48 dp and centred, while the caller's modifier sizes the
    // box around it.
    Box(
        modifier = modifier
    ) {
        // Passing Int.MAX_VALUE iterations keeps the animation repeating for as long as loading
        // lasts.
        LottieAnimation(
            R.raw.loading,
            iterations = Int.MAX_VALUE,
            modifier = Modifier
                .width(48.dp)
                .height(48.dp)
                .align(Alignment.Center),
        )
    }
}

/**
 * aspectRatio is settable only on this overload, because the url overload never passes it.
 */
@Composable
fun ImageWithLoader(
    painter: AsyncImagePainter,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    alpha: Float = 1f,
    contentScale: ContentScale = ContentScale.Crop,
    onSizeChanged: ((Float) -> Unit)? = null,
    aspectRatio: Float? = null
) {
    // Remembered across recompositions and never set back to true, so onSizeChanged fires at most
    // once for the life of this call site.
    val loading = remember { mutableStateOf(true) }

    // painter.state is observed state, so this branch recomposes when loading finishes. Error
    // draws the painter, which then renders its error painter.
    when (painter.state) {
        AsyncImagePainter.State.Empty, is AsyncImagePainter.State.Loading -> {
            // Show loading state
            PreviewLoader(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .then(modifier)
                    // Reports the loader's bottom edge once, on its first placement
                    .onGloballyPositioned { coordinates ->
                        if (loading.value) {
                            // Cleared before the callback runs, so a recomposition caused by the
                            // callback cannot report a second time.
                            loading.value = false
                            // The value is in pixels. For example, a y offset of 40 plus a height
                            // of 300 reports 340.
                            onSizeChanged?.invoke(coordinates.positionInParent().y + coordinates.size.height)
                        }
                    }
                    .let { ratio ->
                        aspectRatio?.let { ratio.aspectRatio(it) } ?: ratio
                    }
            )
        }
        is AsyncImagePainter.State.Success, is AsyncImagePainter.State.Error -> {
            // Show the actual image
            androidx.compose.foundation.Image(
                painter = painter,
                contentDescription = "Round image",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .then(modifier)
                    .let { ratio ->
                        aspectRatio?.let { ratio.aspectRatio(it) } ?: ratio
                    }
                ,
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            )
        }
    }
}
