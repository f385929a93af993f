package animations

import androidx.compose.runtime.Composable
import branding.RawIds
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/** The app's loading animation; null while it is still being read. */
val loadingComposition: LottieComposition?
    @Composable get() = rememberLottieComposition(LottieCompositionSpec.RawRes(RawIds.loaderAnimation)).value
