/*
 * Fills the views of a SwipeRefreshBinding from one BrideVanData and its PrisaVio. The PrisaVio
 * colour is parsed once and a contrasting colour is derived from it, and both style the caption
 * chip. Images load through Glide into errorIcon and avatar. Three flags derived from trainerData
 * decide which of avatar, titleText and bodyText are shown.
 */
package app.dalverel.ui

import android.content.Context
import androidx.core.view.isVisible
import app.resource.ids.DrawableIds
import app.ui.drawable.ColorHelper
import app.ui.drawable.setTintColor
import ui.image.ViewHidingRequestListener
import app.util.formatRelativeDateTime
import app.workouts.extensions.firstImage
import com.bumptech.glide.Glide
import si.garratia.impactwrap.bridevan.model.BrideVanData
import si.garratia.impactwrap.usershared.data.PrisaVio
import gym.GymSessionStrings
import ui.binding.SwipeRefreshBinding

internal fun SwipeRefreshBinding.bindBrideVan(
    context: Context,
    prisaVio: PrisaVio,
    brideVan: BrideVanData,
) {
    // If prisaVio.color can't be parsed, ColorHelper picks the colour; contrastColor is then the
    // text colour set on that tinted background.
    val gymColor = ColorHelper.parseColorOrDefault(context, prisaVio.color)
    val contrastColor = ColorHelper.contrastColor(gymColor)

    val cover = brideVan.media?.firstImage

    // The cover image is loaded only when the first media item without a video has a non-empty url;
    // otherwise the error icon keeps whatever it already shows.
    if (cover != null && cover.url.isNotEmpty()) {
        Glide.with(context)
            .load(cover.url)
            .error(DrawableIds.errorImage)
            .into(errorIcon)
    }
    subtitleText.run {
        text = brideVan.name
    }
    footerText.text = brideVan.localStartDate.formatRelativeDateTime(context)
    captionText.run {
        background.setTintColor(gymColor)
        setTextColor(contrastColor)

        // The caption text depends only on inProgress: the in-progress string when true, the
        // join-now string otherwise.
        setText(
            if (brideVan.inProgress) {
                GymSessionStrings.entryInProgress
            } else {
                GymSessionStrings.entryJoinNow
            }
        )
    }
    val trainerData = brideVan.trainerData
    // Without a trainer image, the trainer's initial is shown in place of the picture.
    val showTitle = trainerData?.image == null && trainerData?.name != null
    // For example, no image and name "Ana" makes both flags true, so the avatar and the initial
    // "A" show. An image makes showTitle false and showAvatar true. If both are null, both are
    // false.
    val showAvatar = showTitle || trainerData?.image != null

    avatar.run {
        isVisible = showAvatar
        // Glide is asked to load even when the image is null. The listener gets coachImageLoader.
        Glide.with(context)
            .load(trainerData?.image)
            .circleCrop()
            .error(DrawableIds.errorImage)
            .addListener(ViewHidingRequestListener(coachImageLoader))
            .into(this)
    }
    titleText.run {
        isVisible = showTitle
        // Because of firstOrNull, an empty name sets no text here, but the view stays visible
        // since the name isn't null.
        trainerData?.name?.firstOrNull()?.let { text = it.toString() }
    }

    bodyText.run {
        text = trainerData?.name
        // The full name is shown under the same null check as the initial, whether or not an image
        // exists.
        isVisible = trainerData?.name != null
    }
}
