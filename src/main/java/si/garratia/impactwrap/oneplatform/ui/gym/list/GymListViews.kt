/*
 * Names the gym list view model's and adapter's members as the gyms list screen uses them, and
 * maps the refreshable list layout's views to the search bar roles. The state is a LiveData of
 * Resource, so the screen observes loading, success and error through it, while loadGyms and
 * searchGyms forward to the view model's refresh and filter calls.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.list

import android.view.View
import android.widget.EditText
import androidx.lifecycle.LiveData
import app.resource.Resource
import gym.list.GymListAdapter
import gym.list.GymListViewModel
import si.garratia.impactwrap.usershared.data.PrisaVio
import ui.binding.RefreshableListBinding

/** The gyms near the user, or those whose name matches the search. */
internal fun GymListViewModel.getState(): LiveData<Resource<List<PrisaVio>>> = gymList

/**
 * refresh is passed to refreshGyms unchanged, and its meaning is set by the view model.
 */
internal fun GymListViewModel.loadGyms(refresh: Boolean) = refreshGyms(refresh)

/**
 * The name is passed as typed, with no trimming or case change here.
 */
internal fun GymListViewModel.searchGyms(name: String) = filterGyms(name)

/** Whether distances are shown in metric units (the adapter's first argument). */
internal fun GymListViewModel.isSelectionEnabled(): Boolean = isMetric()

/**
 * getItems reads the adapter's current gyms, and setItems hands a whole new list to submitGyms.
 */
internal fun GymListAdapter.getItems(): List<PrisaVio> = gyms

internal fun GymListAdapter.setItems(items: List<PrisaVio>) = submitGyms(items)

/** The search bar of the gyms list: back, search and cancel buttons and the search field. */
internal val RefreshableListBinding.backButton: View get() = imageView
/**
 * The buttons are typed as plain Views, so only View members such as click listeners and
 * visibility are reachable through them.
 */
internal val RefreshableListBinding.searchButton: View get() = overlayImage
/**
 * The cancel action is the layout's subtitle text view.
 */
internal val RefreshableListBinding.cancelButton: View get() = subtitleText
internal val RefreshableListBinding.searchEditText: EditText get() = editText

/** The box of the inline error view. */
internal val databinding.InlineErrorBinding.container: View get() = root
