/*
 * Single-choice selection over a fixed set of TextViews: a click or a call to select runs
 * onSelected for the chosen view and onDeselected for every other one. Only clicks notify the
 * listener, and they pass the view's id rather than its position.
 */
package app.storage

import android.view.View
import android.widget.TextView

abstract class SelectionGroup(
	private val selectionChangeListener: (selectedIndex: Int) -> Unit,
	vararg views: TextView
) {
	private val views = views.toList()

	abstract fun onSelected(selectedView: View)

	abstract fun onDeselected(deselectedView: View)

	init {
		for (view in views) {
			view.setOnClickListener {
				onViewClicked(views = views, v = it)
			}
		}
	}

	private fun updateSelection(views: Array<out TextView>, selectedView: TextView) {
		views.forEach { view ->
			if (selectedView == view) {
				onSelected(view)
			} else {
				onDeselected(view)
			}
		}
	}

	private fun onViewClicked(views: Array<out TextView>, v: View) {
		val selectedView = v as TextView
		updateSelection(views, selectedView)
		selectionChangeListener(selectedView.id)
	}

	fun select(selected: TextView) {
		updateSelection(views.toTypedArray(), selected)
	}
}
