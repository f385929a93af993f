/*
 * Shows a round avatar: Coil loads the image at imageUrl with a circle crop, and the composable
 * picks what to draw from the painter's current state. A loaded image is drawn, a loader stands in
 * while loading, and any other state shows a colored circle with a letter.
 */
package app.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import theme.AppColors
import theme.ThemeTypography as AppTypography

@Composable
fun CircularImageOrInitial(imageUrl: String?, initial: String?, modifier: Modifier = Modifier, textStyle: TextStyle? = null) {
  val context = LocalContext.current
  // The in-memory cache is turned off for this request, so a cached bitmap is never reused from
  // memory.
  val painter =
      rememberAsyncImagePainter(
          model =
              ImageRequest.Builder(context)
                  .data(imageUrl)
                  .memoryCachePolicy(coil.request.CachePolicy.DISABLED)
                  .transformations(coil.transform.CircleCropTransformation())
                  .build())
  // Because painter.state is read during composition, a change of load state recomposes this
  // function, moving the display from the loader to the image or the fallback.
  when (painter.state) {
    is AsyncImagePainter.State.Success -> {
      Image(
          painter = painter,
          contentDescription = "profile image",
          modifier = modifier,
      )
    }
    is AsyncImagePainter.State.Loading -> {
      previewLoader(modifier = modifier)
    }
    else -> {
      // Fallback: a filled circle with the upper-cased first character of the initial
      Box(
          Modifier.clip(CircleShape)
              .background(color = AppColors.secondary)
              .then(modifier)) {
            // A null or empty initial gives an empty string instead of failing on index 0, leaving
            // the circle blank.
            Text(
                text = initial?.getOrNull(0)?.toString()?.uppercase() ?: "",
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                style = textStyle ?: AppTypography.headlineLarge)
          }
    }
  }
}
