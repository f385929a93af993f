/*
 * Builds styled views for feed rows. bindTags turns each FeedTag into a themed TextView and
 * appends it to a FlexboxLayout, and it sets text and background colors only when the tag's color
 * strings parse. setPriceVisibility shows or hides the three price views of a detail panel
 * together.
 */
package app.feed

import android.graphics.drawable.GradientDrawable
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.flexbox.FlexboxLayout
import app.binding.DetailPanelBinding
import si.garratia.impactwrap.workout.data.model.FeedTag
import app.res.DimenIds
import app.res.DrawableIds
import app.res.ThemeIds
import app.util.parseColorOrNull

fun List<FeedTag>.bindTags(tagsView: FlexboxLayout) {
    // Views are only appended, so any tags already in tagsView stay, and the list order is the
    // display order.
    forEach { tag ->
        val tagView = TextView(ContextThemeWrapper(tagsView.context, ThemeIds.feedTag))
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        val spacing = tagView.resources.getDimensionPixelSize(DimenIds.spacing)
        layoutParams.setMargins(0, spacing, spacing, 0)
        tagView.setPadding(spacing, spacing, spacing, spacing)
        tagView.layoutParams = layoutParams
        tagView.text = tag.name
        // If the text color does not parse, the color from the feedTag theme is kept.
        tag.textColor.parseColorOrNull()?.let { color ->
            tagView.setTextColor(color)
        }
        tag.backgroundColor.parseColorOrNull()?.let { color ->
            val drawable = ContextCompat.getDrawable(tagView.context, DrawableIds.tagBackground)?.mutate()
            tagView.background = drawable?.apply {
                val backgroundDrawable = this as GradientDrawable
                backgroundDrawable.setColor(color)
            }
        }
        tagsView.addView(tagView)
    }
}

internal fun DetailPanelBinding.setPriceVisibility(visible: Boolean) {
    priceImage.visibility = if (visible) View.VISIBLE else View.GONE
    priceText.visibility = if (visible) View.VISIBLE else View.GONE
    priceBackground.visibility = if (visible) View.VISIBLE else View.GONE
}
