/*
 * Styles the home bonus point item: applyState swaps in the state icon and label, and applyTint
 * colors the icon and divider by isUpToDate.
 */
package app.home

import android.graphics.PorterDuff
import androidx.core.content.ContextCompat
import databinding.ItemHomeBonusPointLayoutBinding
import app.res.ColorIds
import resources.Drawables
import resources.Strings
import app.resources2.ScreenStyle

fun ItemHomeBonusPointLayoutBinding.applyState(isFullHealth: Boolean, isUpToDate: Boolean) {
    // When isFullHealth is true nothing is touched, so the views keep whatever they showed before.
    if (!isFullHealth) {
        iconImage.setImageResource(Drawables.stateIcon)
        labelText.setText(Strings.stateLabel)
        applyTint(isUpToDate)
    }
}

fun ItemHomeBonusPointLayoutBinding.applyTint(isUpToDate: Boolean) {
    val colorId = if (isUpToDate) ColorIds.activeTint else (ScreenStyle.defaultTint)
    val dividerResId = if (isUpToDate) Drawables.dividerActive else (Drawables.dividerDefault)
    // SRC_ATOP paints the color over the icon's opaque pixels only.
    iconImage.setColorFilter(
        ContextCompat.getColor(
            root.context,
            colorId
        ), PorterDuff.Mode.SRC_ATOP
    )
    divider.setBackgroundResource(dividerResId)
}
