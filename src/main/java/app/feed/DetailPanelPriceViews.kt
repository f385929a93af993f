/*
 * Read-only aliases that return the binding's existing views under price names. Every read returns
 * the same view instance, and nothing is created.
 */
package app.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.DetailPanelBinding

// The price views of a pack row: its icon, its text (set from the pack's price) and the band
// behind them.

internal val DetailPanelBinding.priceImage: ImageView get() = statusIcon

internal val DetailPanelBinding.priceText: TextView get() = valueText

internal val DetailPanelBinding.priceBackground: View get() = thirdDivider
