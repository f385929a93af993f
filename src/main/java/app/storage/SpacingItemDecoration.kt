/*
 * Adds bottomSpacing below each RecyclerView item. With includeLast false the last adapter
 * position is left unchanged, so with five items position 4 gets no extra space.
 */
package app.storage

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val bottomSpacing: Int, private val includeLast: Boolean) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

		val dataSize = parent.adapter!!.itemCount

		val itemPosition = parent.getChildAdapterPosition(view)

		if (itemPosition == dataSize - 1 && !includeLast) {
			return
		} else {
			outRect.bottom = bottomSpacing
		}
	}
}
