package assets

import app.R

/** The looping loading animation (a Lottie raw resource). */
val LoadingAnimation: Int get() = R.raw.loading
