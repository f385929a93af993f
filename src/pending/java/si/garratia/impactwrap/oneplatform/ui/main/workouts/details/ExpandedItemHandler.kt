/*
 * Records the expanded item on the activity and scrolls to it.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import items.ExpandedItem

class ExpandedItemHandler constructor(
    private val activity: WorkoutInfoActivity
) : (ExpandedItem?) -> Unit {
    override fun invoke(item: ExpandedItem?) {
        activity.updateExpandedItem(item)
        // Null is still recorded but skips scrolling.
        if (item != null) {
            activity.scrollToItem(item)
        }
    }
}
