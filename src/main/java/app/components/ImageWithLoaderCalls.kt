package app.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImagePainter

// The image-with-loader composables under the names their callers use.

/** The loading animation shown while an image loads. */
@Composable
fun previewLoader(modifier: Modifier = Modifier) = PreviewLoader(modifier)

/** The image at [url], with the loading animation until it arrives. */
@Composable
fun imageWithLoaderUrl(
    url: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null,
    alpha: Float = 1f,
    contentScale: ContentScale = ContentScale.Crop,
) = ImageWithLoader(url, modifier, colorFilter, alpha, contentScale)

/** The image of [painter], with the loading animation until it arrives. */
@Composable
fun imageWithLoaderPainter(
    painter: AsyncImagePainter,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
) = ImageWithLoader(painter, modifier, contentScale = contentScale)
