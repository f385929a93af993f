/*
 * Draws a 16:9 workout header. A video, an image or a placeholder fills the box, a
 * transparent-to-black gradient is laid over it, and a pause icon in the top-end corner calls
 * onPauseClick. The second overload maps a header background and title onto the first, using the
 * title as the content description.
 */
package app.workout.progress2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.components.ExoPlayerDisplayWithFallback
import app.components.imageWithLoaderUrl
import coil.compose.AsyncImage
import iconresources.IconDrawables
import media.VideoSource
import app.res.DrawableIds
import app.workout5.WorkoutStrings

@Composable
fun WorkoutProgressHeader(
    videoSource: VideoSource?,
    imageUrl: String?,
    contentDescription: String?,
    onPauseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9f)
    ) {
        // A video wins even when an image url is also given. The image branch runs when either the
        // url or the description is non-null, so a description alone still reaches
        // imageWithLoaderUrl with a null url and the placeholder drawable id. Only when all three
        // are null does the plain placeholder show.
        when {
            videoSource != null -> {
                ExoPlayerDisplayWithFallback(
                    mediaSource = videoSource,
                    contentDescription = contentDescription
                )
            }
            imageUrl != null || contentDescription != null -> {
                imageWithLoaderUrl(
                    imageUrl = imageUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                    contentDescription = contentDescription,
                    drawableId = DrawableIds.placeholderImage
                )
            }
            else -> {
                // The drawable resource id is handed to Coil as the model. A null content
                // description leaves this placeholder unannounced by accessibility services.
                AsyncImage(
                    model = DrawableIds.placeholderImage,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        // It is declared after the media, so it paints on top of it and darkens toward the bottom
        // edge. matchParentSize takes the Box's size without changing how the Box is measured.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(
                    Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color.Black)
                    )
                )
        )

        // Modifier order matters here. The status-bar inset padding comes before clickable, so it
        // pushes the icon down but is not tappable. The padding after clickable lies inside the
        // tap area, widening the touch target by 100dp at the start and bottom. The remembered
        // interaction source survives recomposition, and the white ripple covers that whole area.
        Image(
            painter = painterResource(id = IconDrawables.pauseIcon),
            contentDescription = stringResource(WorkoutStrings.pauseContentDescription),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .windowInsetsPadding(WindowInsets.statusBars)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(color = Color.White),
                    onClick = { onPauseClick() }
                )
                .padding(start = 100.dp, top = 16.dp, end = 16.dp, bottom = 100.dp)
        )
    }
}

/**
 * The header as the whole-progress display calls it: its background's video or image, described
 * by the segment's [title]; the header shows no [subTitle].
 */
@Composable
fun WorkoutProgressHeader(
    headerBackground: app.header.HeaderBackground?,
    title: String?,
    subTitle: String?,
    onPauseClick: () -> Unit,
    modifier: Modifier = Modifier
) = WorkoutProgressHeader(
    videoSource = headerBackground?.videoSource,
    imageUrl = headerBackground?.imageUrl,
    contentDescription = title,
    onPauseClick = onPauseClick,
    modifier = modifier,
)
