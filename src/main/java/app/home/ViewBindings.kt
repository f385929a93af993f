/*
 * Extension functions that fill view bindings for the home screen: a stat tile with an icon, texts
 * and an optional line chart; an info card shown either as a chosen address or as a prompt to
 * select one; and a gear header for bag and HRM states. The two card functions set the same
 * visibility, colors and click handling in opposite ways, so the same card can be switched between
 * them.
 */
package app.home

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.chart.setupBezierDataSet
import app.chart.styleChart
import app.resource.ids.ColorIds
import com.github.mikephil.charting.data.LineData as GraphData
import com.github.mikephil.charting.data.LineDataSet as GraphDataSet
import com.bumptech.glide.Glide
import resources.BluetoothSensorManager
import gym.GymSessionStrings
import theme.ScreenIcons
import app.resources2.ScreenStyle
import databinding.ItemStatTileBinding as ChartCardBinding
import databinding.ItemGearBinding as HeaderBinding
import ui.binding.InfoBinding

internal fun ChartCardBinding.bindTypedItem(type: ItemType, s: String? = null, s1: String? = null) {
    imageView.setImageDrawable(ContextCompat.getDrawable(root.context, type.icon()))
    valueText.setText(type.label())
    subtitleText.setText(type.description())
    // A null value shows the empty-value placeholder string instead, while an empty string is
    // shown as it is.
    footerText.text = s ?: root.context.getString(GymSessionStrings.emptyValue)
    // Hidden for null, empty or whitespace-only text; the text is still assigned in every case.
    subValue.isVisible = !(s1.isNullOrBlank())
    subValue.text = s1
}

internal fun ChartCardBinding.bindChart(graph: List<GraphDataSet>, listener: () -> Unit) {
    chart.isVisible = true
    chart.setGradient()

    chart.styleChart()
    // Each data set is styled before it is wrapped in the chart data, so the chart draws it with
    // that styling.
    for (dataSet in graph) {
        dataSet.setupBezierDataSet(root.context)
    }
    val data = GraphData(graph)
    chart.setData(data)
    // A zero axis minimum and zero viewport offsets make the curve start at the bottom and fill
    // the whole chart view.
    chart.axisLeft.setAxisMinimum(0f)
    chart.setViewPortOffsets(0f, 0f, 0f, 0f)
    // With touch disabled, the chart takes no gestures, which leaves taps to the root click
    // listener set below.
    chart.setTouchEnabled(false)
    // Forces a redraw with the new data and settings.
    chart.invalidate()
    root.setOnClickListener { listener() }
}

internal fun InfoBinding.bindAddressCard(
    subtitle: String,
    title: String,
    s: String?,
    s1: String?,
    onClickListener: View.OnClickListener
) {
    layoutContainer.setBackgroundColor(ContextCompat.getColor(root.context, ColorIds.cardBackground))
    root.setOnClickListener(onClickListener)
    subtitleText.text = subtitle
    detailText.text = title
    detailText.setTextColor(ContextCompat.getColor(root.context, app.res.ColorIds.selectedColor))
    // Shown for any non-null address, including an empty one.
    address.isVisible = s != null
    address.text = s
    selectButton.isVisible = false
    defaultImage.visibility = View.INVISIBLE
    // The gym image is shown only with a non-blank source; otherwise it is cleared and hidden.
    if (!(s1.isNullOrBlank())) {
        gymImage.isVisible = true
        Glide.with(gymImage).load(s1).into(gymImage)
    } else {
        // Clearing cancels any pending load into this view, so an earlier request cannot fill the
        // hidden image later.
        Glide.with(gymImage).clear(gymImage)
        gymImage.isVisible = false
    }
}

internal fun InfoBinding.bindSelectCard(context: Context, onClickListener: View.OnClickListener) {
    defaultImage.setImageDrawable(ContextCompat.getDrawable(context, BluetoothSensorManager.selectGymImage))
    selectButton.setOnClickListener(onClickListener)
    subtitleText.setText(GymSessionStrings.selectGymSubtitle)
    detailText.setText(GymSessionStrings.selectGymTitle)
    address.isVisible = false
    defaultImage.isVisible = true
    gymImage.isVisible = false
    selectButton.isVisible = true
    // Removing the root listener leaves the select button as the only tap target; bindAddressCard
    // sets a root listener again.
    root.setOnClickListener(null)
    // The colors are the reverse of bindAddressCard: the selected color is the background and the
    // default color is used for the title text.
    layoutContainer.setBackgroundColor(ContextCompat.getColor(root.context, app.res.ColorIds.selectedColor))
    detailText.setTextColor(ContextCompat.getColor(root.context, ScreenStyle.defaultColor))
}

internal fun HeaderBinding.bindGearTitle(s: String?) {
    // A null title keeps whatever text the view already had.
    if (s != null) {
        textView.text = s
    }
    gearImage.isVisible = true
}


internal fun HeaderBinding.bindGearState(type: GearState) {
    // Each state sets the title and the visibility of image, gearImage and addImage. The connect
    // states show addImage, and the connected states show gearImage. Any other value leaves the
    // views unchanged.
    when (type) {
        GearState.CONNECT_BAG -> {
            textView.setText(GymSessionStrings.bagTitle)
            image.setImageDrawable(ContextCompat.getDrawable(root.context, BluetoothSensorManager.connectBagImage))
            image.isVisible = true
            gearImage.isVisible = false
            addImage.isVisible = true
        }

        GearState.BAG -> {
            textView.setText(GymSessionStrings.bagTitle)
            image.isVisible = false
            gearImage.isVisible = true
            addImage.isVisible = false
        }

        GearState.CONNECT_HRM -> {
            textView.setText(GymSessionStrings.hrmTitle)
            image.isVisible = false
            gearImage.isVisible = false
            addImage.isVisible = true
        }

        GearState.HRM -> {
            textView.setText(GymSessionStrings.hrmTitle)
            image.isVisible = false
            // The color filter is read before the drawable is replaced and is then applied to the
            // new drawable, so the icon keeps its tint.
            val filter = gearImage.drawable.colorFilter
            gearImage.isVisible = true
            gearImage.setImageDrawable(ContextCompat.getDrawable(root.context, ScreenIcons.hrmImage))
            gearImage.setColorFilter(filter)
            addImage.isVisible = false
        }

        else -> {}
    }
}
