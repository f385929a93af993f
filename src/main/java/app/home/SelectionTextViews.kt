/*
 * Styles a group of text views as a selection group built from the given views and listener.
 * onSelected gives a view the selected text color and background, and onDeselected restores the
 * default color and background. Every view in the group must be a TextView, or the casts throw
 * ClassCastException.
 */
package app.home

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.storage.SelectionGroup
import resources.BluetoothSensorManager
import app.resources2.ScreenStyle

internal class SelectionTextViews(views: Array<TextView>, selectionChangeListener: (Int) -> Unit) :
    SelectionGroup(selectionChangeListener, *views) {

    override fun onSelected(view: View) {
        view as TextView
        view.setTextColor(ContextCompat.getColor(view.context, ColorIds.selectedColor))
        view.background = ContextCompat.getDrawable(view.context, BluetoothSensorManager.selectedBackground)
    }

    override fun onDeselected(view: View) {
        view as TextView
        view.setTextColor(ContextCompat.getColor(view.context, ScreenStyle.defaultColor))
        view.background = ContextCompat.getDrawable(view.context, BluetoothSensorManager.deselectedBackground)
    }


}
