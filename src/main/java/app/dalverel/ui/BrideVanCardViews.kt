/*
 * Extension properties that give the binding's views the names the session card code uses. Some
 * map to generated binding fields; others look views up by id in the root on every read.
 */
package app.dalverel.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import ui.binding.SwipeRefreshBinding

/**
 * The gym session card at the top of the session screens (cover, date, join badge, trainer avatar,
 * initial and name), in the layout the session screens share.
 */
internal val SwipeRefreshBinding.errorIcon: ImageView get() = coverImage
/**
 * Go by the mapping, not the name: footerText is detailsText and captionText is countText.
 */
internal val SwipeRefreshBinding.footerText: TextView get() = detailsText
internal val SwipeRefreshBinding.captionText: TextView get() = countText
internal val SwipeRefreshBinding.coachImageLoader: View get() = avatarAnimation
/**
 * findViewById runs on every read. If the layout has no view with this id, the null result throws
 * when it meets the non-null TextView type.
 */
internal val SwipeRefreshBinding.titleText: TextView get() = root.findViewById(R.id.trainerInitial)
internal val SwipeRefreshBinding.bodyText: TextView get() = root.findViewById(R.id.trainerName)

/** The station tile's stats group and the veil laid over a station that cannot be chosen. */
internal val ui.binding.BatteryStatusBinding2.scoreViewGroup: View get() = root.findViewById(R.id.scoreViewGroup)
/**
 * Looked up by id like the text views, so every layout bound through BatteryStatusBinding2 that
 * reads this must contain disabledOverlay.
 */
internal val ui.binding.BatteryStatusBinding2.disabledOverlay: View get() = root.findViewById(R.id.disabledOverlay)

/** The gym station row's "not available" tag and its disabled veil. */
internal val ui.binding.InfoPanelBinding.tagTextView: TextView get() = root.findViewById(R.id.tagTextView)
/**
 * The same id lookup as the tile's overlay, but on InfoPanelBinding's root.
 */
internal val ui.binding.InfoPanelBinding.disabledOverlay: View get() = root.findViewById(R.id.disabledOverlay)
