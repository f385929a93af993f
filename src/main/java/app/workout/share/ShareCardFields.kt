package app.workout.share

import android.view.View
import android.widget.ImageView
import ui.binding.CardRecyclerBinding

/** The share card's background photo. */
internal val CardRecyclerBinding.backgroundImage: ImageView get() = firstImage

/** The gym's logo. */
internal val CardRecyclerBinding.logo: ImageView get() = secondImage

/** The app logo beside the gym's logo. */
internal val CardRecyclerBinding.logoLeft: ImageView get() = thirdImage

/** The app logo alone in the middle, when there is no gym logo. */
internal val CardRecyclerBinding.logoCenter: ImageView get() = fourthImage

/** The shade over a background photo. */
internal val CardRecyclerBinding.overlay: View get() = divider
