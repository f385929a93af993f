/*
 * Gives a group of view bindings single-choice behaviour. Clicking a root view marks that binding
 * selected through onItemSelected and every other binding deselected, then passes the clicked
 * root's id to the optional listener. clearSelection deselects them all without notifying the
 * listener.
 */
package app.storage

import android.view.View
import androidx.viewbinding.ViewBinding

abstract class ItemSelectionGroup<T : ViewBinding>(
	private val listener: ((selectedId: Int) -> Unit)?,
	vararg items: T
) {
	private val items = items.toList()

	abstract fun onItemSelected(selectedView: T)

	abstract fun onItemDeselected(deselectedView: T)

	init {
		for (item in items) {
			item.root.setOnClickListener { onViewClicked(it) }
		}
	}

	private fun updateSelection(items: List<T>, selectedItem: T?) {
		items.forEach { item ->
			if (selectedItem == item) {
				onItemSelected(item)
			} else {
				onItemDeselected(item)
			}
		}
	}

	private fun onViewClicked(v: View) {
		val selectedItem = items.firstOrNull { it.root == v }!!
		updateSelection(items, selectedItem)

		listener?.invoke(v.id)
	}

	fun clearSelection() {
		updateSelection(items, null)
	}
}
