/*
 * Gives the gym join screens readable names for the check-in view model's claim and leave results,
 * the claim response's bag and station, and a bag row's number and selection state, and builds the
 * bag list adapter. Each member only forwards to the underlying property, setter or constructor.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import app.dalverel.ui.BrideVanSelectionItem
import app.dalverel.ui.BrideVanViewModel
import si.garratia.impactwrap.common.view.errors.InlineErrorView
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse

/** The result of the last bag or station claim, and of leaving the session. */
internal val BrideVanViewModel.claimMade2 get() = claimMade
/**
 * Read the same way as claimMade2, straight from the view model's sessionLeft.
 */
internal val BrideVanViewModel.sessionLeft2 get() = sessionLeft

/** The spot a claim gave: the bag number and the station. */
internal val ClaimBagResponse.spotNumber: Int? get() = bagNumber
/**
 * Both values are nullable, so a claim can return a bag number, a station name, both or neither.
 */
internal val ClaimBagResponse.spotName: String? get() = stationName

/** A bag row's number, and whether the user is on that bag. */
internal val BrideVanSelectionItem.bagNumber: Int? get() = number
/**
 * A bag row reports the user's own bag through the same selected flag the adapter draws in the
 * gym's colour.
 */
internal val BrideVanSelectionItem.isUserInBag: Boolean get() = selected

/**
 * Assigns the listener rather than adding one, so a second call replaces the first.
 */
internal fun InlineErrorView.setActionClickListener(listener: () -> Unit) {
    actionClickListener = listener
}

/** The bag list, with the chosen bag in the gym's colour. */
internal fun GymBagAdapter(
    @androidx.annotation.ColorInt gymColor: Int,
    onBagClick: (BrideVanSelectionItem) -> Unit,
): app.dalverel.ui.BrideVanSelectionAdapter = app.dalverel.ui.BrideVanSelectionAdapter(gymColor, onBagClick)
