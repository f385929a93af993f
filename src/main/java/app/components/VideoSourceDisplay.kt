package app.components

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import media.VideoSource

/** [ExoPlayerDisplayWithFallback] for a [VideoSource]; the video itself carries no description. */
@Composable
fun ExoPlayerDisplayWithFallback(
    mediaSource: VideoSource,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) = ExoPlayerDisplayWithFallback(mediaSource.player, mediaSource.fallbackUrl, modifier)

/** The image at [imageUrl] (the drawable [drawableId] if it fails); the loader draws no description. */
@Composable
fun imageWithLoaderUrl(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    contentDescription: String?,
    @DrawableRes drawableId: Int,
) = ImageWithLoader(imageUrl, modifier, contentScale = contentScale, error = drawableId)
