/*
 * Renames the check-in view model and its adapter, item, result and binder types for the station
 * choice screen, and adds forwarders for a station's number, the station list, loading stations
 * and claiming a spot. The aliases create no new types: a GymCheckInViewModel is a
 * BrideVanViewModel, so the session screens and this one share the same class.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import app.dalverel.ui.BrideVanViewModel

/** The check-in screens' view model and pieces, under the names the station choice screen uses. */
internal typealias GymCheckInViewModel = BrideVanViewModel
internal typealias GymStationAdapter = app.dalverel.ui.GymStationAdapter
/**
 * This is the same class that SessionModels reads through bagNumber, and stationId below reads the
 * same number field that bagNumber does.
 */
internal typealias BrideVanSelectionItem = app.dalverel.ui.BrideVanSelectionItem
internal typealias DalveRelSessionResult = app.dalverel.ui.DalveRelSessionResult
internal typealias BrideVanBinder = app.dalverel.ui.BrideVanBinder

/** A station row's number, which the claim sends. */
internal val app.dalverel.ui.BrideVanSelectionItem.stationId: Int? get() = number

/**
 * Replaces the adapter's stations with items as a whole; the stations setter decides how the rows
 * refresh.
 */
internal fun app.dalverel.ui.GymStationAdapter.submitList(items: List<app.dalverel.ui.BrideVanSelectionItem>) {
    stations = items
}

/** Loads the session's stations, marking those that have the chosen bag. */
internal fun BrideVanViewModel.loadSession(gymId: String, checkInId: String, preselectedStationIndex: Int) =
    syncStations(gymId, checkInId, preselectedStationIndex)

/** Claims a bag or a station; [joinGym] lets the server pick any free bag. */
internal fun BrideVanViewModel.claimBag(gymId: String, checkInId: String, joinGym: Boolean, bagIndex: Int?, stationId: Int?) =
    claimBag(gymId, checkInId, autoClaimAvailable = joinGym, bagNumber = bagIndex, stationNumber = stationId)
