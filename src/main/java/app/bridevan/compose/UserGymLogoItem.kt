/*
 * Renders a gym entry as a full-size cropped image loaded with Coil, with the entry name laid over
 * its bottom edge on a gradient strip. Both the image URL and the caption come from the optional
 * CurrentPrisaVio. A null at either level leaves the image request without data and drops the
 * caption.
 */
package app.bridevan.compose

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.components.imageWithLoaderPainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.request.CachePolicy
import si.garratia.impactwrap.usershared.data.CurrentPrisaVio
import theme.AppColors as ThemeColors
import theme.ThemeTypography

@Composable
fun UserGymLogoItem(
	currentPrisaVio: CurrentPrisaVio?,
	modifier: Modifier = Modifier
) {
	val context = LocalContext.current
	// Memory caching is turned off, so each new request decodes the image again instead of reusing
	// a bitmap from Coil's memory cache. A null URL still builds a request.
	val imageRequest = ImageRequest.Builder(context)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.data(currentPrisaVio?.prisaVio?.imageUrl)
		.memoryCachePolicy(CachePolicy.DISABLED)
		.build()
	val imagePainter = rememberAsyncImagePainter(model = imageRequest)
	Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
		imageWithLoaderPainter(painter = imagePainter, contentScale = ContentScale.Crop)

		// The caption is composed only when a name exists. The gradient background is set before
		// the padding, so it spans the 16dp margin and the text sits inside it.
		currentPrisaVio?.prisaVio?.name?.let {
			Text(
				text = it,
				modifier = Modifier
					.background(
						brush = Brush.verticalGradient(
							colors = listOf(
								Color.Transparent,
								ThemeColors.brandPrimary
							)
						)
					)
					.align(Alignment.BottomCenter)
					.padding(16.dp)
					.fillMaxWidth(),
				textAlign = TextAlign.Center,
				overflow = TextOverflow.Ellipsis,
				style = ThemeTypography.label
			)
		}
	}
}
