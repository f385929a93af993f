/*
 * Gives the bag list screen's views names by their role on the shared list screen layout. The
 * close button comes from the binding itself, while the loaders, the add and remove buttons and
 * the remove container are looked up by id in the root, each read searching the view tree again.
 * The two functions give the list adapter and the inline error view the names the screen calls.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.view.View
import android.widget.Button
import android.widget.ImageView
import app.bag.PlatformBagAdapter
import app.ui.binding.ListScreenBinding
import si.garratia.impactwrap.common.view.errors.InlineErrorView
import si.garratia.impactwrap.usershared.data.PlatformBag

// The bag list (SelectBagFragment) on the list screen layout: the views that the list binding
// does not hold are found in its root.

/** The close button. */
val ListScreenBinding.imageView: ImageView get() = icon

/** Shown while the bags load. */
val ListScreenBinding.loader: View get() = root.findViewById(app.R.id.loader)

/** Opens the custom bag form. */
val ListScreenBinding.addCustomBagButton: Button get() = root.findViewById(app.R.id.addCustomBagButton)

/** Shown while the bag is being removed. */
val ListScreenBinding.fullScreenLoader: View get() = root.findViewById(app.R.id.fullScreenLoader)

/** Holds the remove button; shown only when the user has a bag. */
val ListScreenBinding.removeBagContainer: View get() = root.findViewById(app.R.id.removeBagContainer)

/** Removes the user's bag. */
val ListScreenBinding.removeBagButton: Button get() = root.findViewById(app.R.id.removeBagButton)

/** Shows [items] in the list ([PlatformBagAdapter.updateBags]). */
fun PlatformBagAdapter.setItems(items: List<PlatformBag>) = updateBags(items)

/** Runs [listener] when the error's action is tapped ([InlineErrorView.actionClickListener]). */
fun InlineErrorView.setActionClickListener(listener: () -> Unit) {
    // Assigning the property replaces any earlier listener, so only the last one set runs.
    actionClickListener = listener
}
