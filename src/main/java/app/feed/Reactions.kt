/*
 * Renders reaction counts as themed TextViews in a FlexboxLayout, one view per map entry in the
 * map's iteration order. isSelf chooses the self or other theme and background for each view.
 * findFirstUserInfo reads the first user info found across the reactions.
 */
package app.feed

import android.view.ContextThemeWrapper
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import app.res.DrawableIds
import app.resource.ids.StyleIds
import si.garratia.impactwrap.workout.data.model.ReactionInfoDto
import si.garratia.impactwrap.workout.data.model.ReactionUserInfoDto
import app.res.DimenIds
import app.res.ThemeIds

fun Map<String, ReactionInfoDto>.addReactionViews(
    reactionFlexbox: FlexboxLayout,
    isSelf: Boolean,
    addVerticalSpacing: Boolean,
) {
    // Views are appended and not cleared here, so existing children of reactionFlexbox stay.
    forEach { (reaction, info) ->
        val horizontalSpacing =
            reactionFlexbox.resources.getDimensionPixelSize(DimenIds.horizontalSpacing)
        val verticalSpacing =
            reactionFlexbox.resources.getDimensionPixelSize(DimenIds.verticalSpacing)
        val bottomMargin =
            reactionFlexbox.resources.getDimensionPixelSize(DimenIds.spacing)
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val context = reactionFlexbox.context
        val themeResId = if (isSelf) ThemeIds.reactionSelf else ThemeIds.reactionOther
        val reactionView = TextView(ContextThemeWrapper(context, themeResId))
        // addVerticalSpacing only toggles the bottom margin, while the right margin always
        // separates neighbouring reactions.
        layoutParams.setMargins(0, 0, verticalSpacing, if (addVerticalSpacing) bottomMargin else 0)
        reactionView.setPadding(
            horizontalSpacing,
            verticalSpacing,
            horizontalSpacing,
            verticalSpacing
        )
        reactionView.layoutParams = layoutParams
        // info.count selects the plural form of reactionCount and then fills the format, with the
        // reaction key first and the count second.
        reactionView.text = reactionFlexbox.resources.getQuantityString(
            StyleIds.reactionCount,
            info.count,
            reaction,
            info.count
        )
        val backgroundRef =
            if (isSelf) DrawableIds.reactionBackgroundSelf else DrawableIds.reactionBackgroundOther
        reactionView.setBackgroundResource(backgroundRef)
        reactionFlexbox.addView(reactionView)
    }
}

/**
 * Returns the first user of the first reaction in iteration order. An empty map, null users or an
 * empty users map give null.
 */
fun Map<String, ReactionInfoDto>.findFirstUserInfo(): ReactionUserInfoDto? {
    return values.firstOrNull()?.users?.values?.firstOrNull()
}
