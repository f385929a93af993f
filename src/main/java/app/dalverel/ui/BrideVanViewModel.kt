/*
 * Keeps the bag list and the station list of one check-in session as observable resources.
 * syncBags and syncStations fetch the session status, store it in currentSession and then re-arm a
 * 15-second timer on their own main-looper handler, so each list keeps polling. Check-in and
 * check-out notifications patch the lists in place, using the currentSession snapshot to ignore
 * other check-ins and to find where the user was before. claimBag sends a claim with the device
 * location; claimInFlight drops repeated claims and makes both timers postpone their polls until
 * the claim ends.
 */
package app.dalverel.ui

import android.os.Handler
import android.os.Looper
import api.error.ServiceException
import app.auth.UserAuthRepository
import app.bags.BagApi
import app.coroutines.BaseViewModel
import app.workouthistory.error.UnexpectedException
import logging.ErrorLogger
import app.resource.ResourceLiveData
import app.resource.emitFailure
import app.resource.emitSuccess
import app.resource.getDataOrNull
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import location.LocationFetcher
import network.ImpactWrapProxy
import si.garratia.impactwrap.bridevan.model.BrideVan
import si.garratia.impactwrap.oneplatform.logic.notifications.SessionCheckedInData
import si.garratia.impactwrap.oneplatform.logic.notifications.SessionCheckedOutData
import si.garratia.impactwrap.workout.data.model.ClaimBagRequest
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse
import si.garratia.impactwrap.workout.data.model.CurrentLocation
import si.garratia.impactwrap.workout.data.model.BrideVanUser
import java.util.concurrent.TimeUnit

class BrideVanViewModel(
    private val impactWrapProxy: ImpactWrapProxy,
    private val locationManager: LocationFetcher,
    private val userRepository: UserAuthRepository,
    private val brideVanRepository: BagApi
) : BaseViewModel() {

    /**
     * One BagUiModel per bag, rebuilt by syncBags and patched by addUserToBag and
     * removeUserFromBag.
     */
    private val bagListHolder = ResourceLiveData<List<BagUiModel>>()
    val bagList by bagListHolder

    /**
     * Filled by syncStations for the number held in pendingStation; availableSlots is always 1
     * here.
     */
    private val stationListHolder = ResourceLiveData<List<BagUiModel>>()
    val stationList by stationListHolder

    private val claimMadeHolder = ResourceLiveData<ClaimBagResponse>()
    val claimMade by claimMadeHolder

    private val sessionLeftHolder = ResourceLiveData<Unit>()
    val sessionLeft by sessionLeftHolder

    /**
     * Each poll loop has its own handler, so removeCallbacksAndMessages(null) on one never cancels
     * the other loop.
     */
    private val checkOutHandler = Handler(Looper.getMainLooper())
    private val checkInHandler = Handler(Looper.getMainLooper())

    /**
     * Set when a claim starts and reset on success or failure; the timer callbacks read it to
     * postpone polling.
     */
    private var claimInFlight = false

    /**
     * Last value passed to syncStations, or null after clearCheckIn. The notification handlers
     * compare it with bag numbers.
     */
    private var pendingStation: Int? = null

    /**
     * Session from the last successful checkSessionStatus; stays null until the first sync
     * succeeds.
     */
    private var currentSession: BrideVan? = null

    /**
     * Stops station polling: the pending timer is dropped, the running load is cancelled and
     * syncCheckIn no longer restarts stations.
     */
    fun clearCheckIn() {
        pendingStation = null
        checkInHandler.removeCallbacksAndMessages(null)
        resourceManager.cancel(stationListHolder)
        stationListHolder.value = null
    }

    /**
     * The result of getBagSummary is discarded; the call returns the launched Job.
     */
    fun refreshCurrentSession() = launch {
        brideVanRepository.getBagSummary()
    }

    fun claimBag(
        gymId: String,
        checkInId: String,
        autoClaimAvailable: Boolean,
        bagNumber: Int?,
        stationNumber: Int?
    ) {
        // A second call while a claim is pending is dropped without emitting anything.
        if (claimInFlight) {
            return
        }
        claimInFlight = true
        resourceManager.launchResource(claimMadeHolder) {
            try {
                // With no location, all three CurrentLocation fields are null.
                val location = locationManager.getLocation()
                val locationRequest = CurrentLocation(
                    location?.latitude,
                    location?.longitude,
                    location?.accuracy?.toDouble()
                )
                // With auto-claim, the given bag and station numbers are ignored and sent as null.
                val response = if (autoClaimAvailable)
                    brideVanRepository.claimBag(
                        checkInId,
                        ClaimBagRequest(
                            bagNumber = null,
                            stationNumber = null,
                            autoClaimAvailable = true,
                            currentLocation = locationRequest
                        )
                    )
                else
                    brideVanRepository.claimBag(
                        checkInId,
                        ClaimBagRequest(
                            bagNumber = bagNumber,
                            stationNumber = stationNumber,
                            autoClaimAvailable = false,
                            currentLocation = locationRequest
                        )
                    )
                // Stored before emitSuccess, so it is already set when the success is emitted.
                userRepository.openWorkoutUserId = response.userWorkoutId
                emitSuccess(response)
                claimInFlight = false
            } catch (ex: Throwable) {
                // Catches every Throwable, cancellation included; anything that is not a
                // ServiceException is wrapped in UnexpectedException.
                claimInFlight = false
                if (ex is ServiceException) {
                    emitFailure(ex)
                } else {
                    emitFailure(UnexpectedException(cause = ex))
                }
                // Reloads the bags after a failed claim; this also restarts the bag poll timer.
                syncBags(gymId, checkInId)
            }
        }
    }

    fun onSessionCheckedIn(checkInData: SessionCheckedInData) = launch {
        try {
            val checkInId = checkInData.checkinId
            // Notifications without a user are ignored.
            val user = checkInData.user ?: return@launch
            // Only the check-in fetched by the last sync is patched; before any sync succeeds,
            // currentSession is null and a non-null id never matches.
            if (checkInId != this@BrideVanViewModel.currentSession?.checkinId) {
                return@launch
            }

            // The previous position comes from the last polled session, not from the locally
            // patched lists.
            val prevUserData = findUserBagInfo(user.id)
            val prevBagNumber = prevUserData?.first
            val prevStationNumber = prevUserData?.second

            // Frees the old bag first. For a move from bag 3 to bag 5, bag 3 gains a slot and bag
            // 5 loses one.
            val bagPartialList = prevBagNumber?.let {
                removeUserFromBag(bagListHolder.value?.getDataOrNull() ?: emptyList(), it, user.id)
            }
            val bagList = addUserToBag(
                bagPartialList ?: bagListHolder.value?.getDataOrNull() ?: emptyList(),
                checkInData.selection.bagNumber,
                user
            )
            // Null when the selected bag is not in the list; the removal above is then not emitted
            // either.
            if (bagList != null) {
                bagListHolder.emitSuccess(bagList)
            }

            checkInData.selection.stationNumber?.let { stationNumber ->
                val stationPartialList = if (pendingStation == prevBagNumber && prevStationNumber != null)
                    // The old station slot is freed only when the shown station list belongs to
                    // the user's previous bag.
                    removeUserFromBag(stationListHolder.value?.getDataOrNull() ?: emptyList(), prevStationNumber, user.id)
                else null
                // If the shown list is not for the newly selected bag, only the removal is
                // emitted; otherwise the user is added to stationNumber.
                if (pendingStation == null || pendingStation != checkInData.selection.bagNumber) {
                    if (stationPartialList != null) {
                        stationListHolder.emitSuccess(stationPartialList)
                    }
                } else {
                    val stationList = addUserToBag(
                        stationPartialList ?: stationListHolder.value?.getDataOrNull() ?: emptyList(),
                        stationNumber,
                        user
                    )
                    if (stationList != null) {
                        stationListHolder.emitSuccess(stationList)
                    }
                }
            }
        } catch (ex: Exception) {
            // On failure the lists keep their last values.
            ErrorLogger.logError("Local check in failed with $ex")
        }
    }

    fun onSessionCheckedOut(checkOutData: SessionCheckedOutData) = launch {
        try {
            val checkInId = checkOutData.checkinId
            if (checkInId != this@BrideVanViewModel.currentSession?.checkinId) {
                return@launch
            }

            // Looks the user up in the same polled snapshot used for check-in.
            val userData = findUserBagInfo(checkOutData.userId)
            val bagNumber = userData?.first
            val stationNumber = userData?.second

            if (bagNumber != null) {
                // For example, a bag left with availableSlots 0 goes back to 1 and becomes
                // available.
                val result = removeUserFromBag(
                    bagListHolder.value?.getDataOrNull()?.toMutableList() ?: ArrayList(),
                    bagNumber,
                    checkOutData.userId
                )
                if (result != null) {
                    bagListHolder.emitSuccess(result)
                }
            }
            // The station list is patched only if it has a value and the user's bag is the one it
            // was loaded for.
            if (pendingStation == bagNumber && stationListHolder.value != null && stationNumber != null) {
                val result = removeUserFromBag(
                    stationListHolder.value?.getDataOrNull()?.toMutableList() ?: ArrayList(),
                    stationNumber,
                    checkOutData.userId
                )
                if (result != null) {
                    stationListHolder.emitSuccess(result)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.logError("Local check out failed with $ex")
        }
    }

    /**
     * The fetched bag is discarded; observers get only Unit on success.
     */
    fun restoreCheckIn(checkInId: String) {
        resourceManager.launchResource(sessionLeftHolder) {
            brideVanRepository.getBagById(checkInId)
            emitSuccess(Unit)
        }
    }

    fun syncBags(gymId: String, checkInId: String) {
        resourceManager.launchResource(bagListHolder) {
            val session = try {
                impactWrapProxy.checkSessionStatus(checkInId)
            } catch (ex: Throwable) {
                // On a non-cancellation failure, the next poll is still scheduled, so polling
                // survives errors. A cancellation is rethrown without rescheduling.
                if (ex !is CancellationException) scheduleCheckOut(gymId, checkInId)
                throw ex
            }.also {
                // Runs only when the fetch succeeded.
                currentSession = it
            }
            // Without checkinBags nothing is emitted, but the next poll is still scheduled.
            session.checkinData?.checkinBags?.let {
                val bagList = it.map { bag ->
                    BagUiModel(
                        number = bag.number,
                        battery = bag.batteryLevel?.toFloat(),
                        highScore = bag.personalBest?.highScore,
                        totalStrike = bag.personalBest?.totalStrikes,
                        averageForce = bag.personalBest?.averageForce,
                        isAvailable = bag.isAvailable,
                        selected = bag.isMe ?: false,
                        isFavorite = bag.isFavorite ?: false,
                        itemAssignedUsers = bag.usersOnBag,
                        availableSlots = currentSession?.checkinData?.checkinStations?.count {
                            // Counts the stations whose availableBags contain this bag. A bag
                            // listed by two stations gets 2 slots; with no station list it gets 1.
                            it.availableBags?.contains(bag.number) == true
                        } ?: 1
                    )
                }
                emitSuccess(bagList)
            }
            // Re-arms the timer after each success; scheduleCheckOut replaces any pending
            // callback, so one loop runs.
            scheduleCheckOut(gymId, checkInId)
        }
    }

    fun syncStations(gymId: String, checkInId: String, stationNumber: Int) {
        // Set before the fetch, so the notification handlers see it even if the fetch fails.
        pendingStation = stationNumber
        resourceManager.launchResource(stationListHolder) {
            val session = try {
                impactWrapProxy.checkSessionStatus(checkInId)
            } catch (ex: Throwable) {
                if (ex !is CancellationException) scheduleCheckIn(gymId, checkInId, stationNumber)
                throw ex
            }.also {
                currentSession = it
            }
            session.checkinData?.checkinStations?.let {
                // When a bag is required, availability means the station's availableBags contain
                // the stationNumber argument. In that case the station's own flag is not used.
                val stationList = it.map { station ->
                    BagUiModel(
                        name = station.name,
                        number = station.stationNumber,
                        isAvailable = if (session.checkinData?.bagRequired == false) station.isAvailable else station.availableBags?.contains(stationNumber) ?: false,
                        availableSlots = 1
                    )
                }
                emitSuccess(stationList)
            }
            scheduleCheckIn(gymId, checkInId, stationNumber)
        }
    }

    /**
     * Restarts both loops; stations only if a station was selected earlier and not cleared.
     */
    fun syncCheckIn(gymId: String, checkInId: String) {
        syncBags(gymId, checkInId)
        pendingStation?.let {
            syncStations(gymId, checkInId, it)
        }
    }

    // Returns the bag number the user occupies and, if found, the station number.
    private fun findUserBagInfo(userId: String): Pair<Int, Int?>? {
        // No session yet means no position.
        val bags = currentSession?.checkinData?.checkinBags ?: return null
        var bagNumber: Int? = null
        var stationNumber: Int? = null
        // The loop never breaks. If the user appears on several bags, the last one wins, and
        // stationNumber keeps the last station match.
        bags.forEach { bag ->
            var isStationUser = false
            bag.stationUsers?.find { it.usersOnBag?.find { user -> user.id == userId } != null }?.let {
                stationNumber = it.stationNumber
                isStationUser = true
            }
            if (bag.usersOnBag?.find { it.id == userId } != null || isStationUser) {
                bagNumber = bag.number
            }
        }
        return bagNumber?.let {
            Pair(it, stationNumber)
        }
    }

    /**
     * availableSlots 2 becomes 1 and the bag stays available; 1 becomes 0 and it turns
     * unavailable. A null user list stays null.
     */
    private fun addUserToBag(list: List<BagUiModel>, bagNumber: Int, user: BrideVanUser): List<BagUiModel>? {
        val mutableList = list.toMutableList()
        val checkedOutBagIndex = mutableList.indexOfFirst { it.number == bagNumber }
        if (checkedOutBagIndex == -1) {
            return null
        }
        mutableList[checkedOutBagIndex] = mutableList[checkedOutBagIndex].run {
            copy(
                isAvailable = availableSlots > 1,
                availableSlots = (availableSlots - 1),
                itemAssignedUsers = itemAssignedUsers?.toMutableList()?.apply { add(user) }
            )
        }
        return mutableList
    }

    /**
     * The slot count rises even when the user is not in the bag's list.
     */
    private fun removeUserFromBag(list: List<BagUiModel>, bagNumber: Int, userId: String): List<BagUiModel>? {
        val mutableList = list.toMutableList()
        val checkedInBagIndex = mutableList.indexOfFirst { it.number == bagNumber }
        if (checkedInBagIndex == -1) {
            return null
        }
        mutableList[checkedInBagIndex] = mutableList[checkedInBagIndex].run {
            copy(
                isAvailable = true,
                availableSlots = (availableSlots + 1),
                itemAssignedUsers = itemAssignedUsers
                    ?.toMutableList()
                    ?.apply {
                        removeAll { it.id == userId }
                    }
                    ?.toList()
            )
        }
        return mutableList
    }

    // Polls again after 15 seconds; while a claim is in progress the poll is postponed.
    private fun scheduleCheckOut(gymId: String, checkInId: String) {
        // Drops any pending poll, so at most one bag poll waits at a time.
        checkOutHandler.removeCallbacksAndMessages(null)
        checkOutHandler.postDelayed({
            // A postponed poll waits another full 15 seconds and checks again.
            if (!claimInFlight) {
                syncBags(gymId, checkInId)
            } else {
                scheduleCheckOut(gymId, checkInId)
            }
        }, TimeUnit.SECONDS.toMillis(15))
    }

    private fun scheduleCheckIn(gymId: String, checkInId: String, stationNumber: Int) {
        // Same replace-then-post pattern as scheduleCheckOut, for the station loop.
        checkInHandler.removeCallbacksAndMessages(null)
        checkInHandler.postDelayed({
            if (!claimInFlight) {
                syncStations(gymId, checkInId, stationNumber)
            } else {
                scheduleCheckIn(gymId, checkInId, stationNumber)
            }
        }, TimeUnit.SECONDS.toMillis(15))
    }

    /**
     * Without this, callbacks already queued on the main looper would still call syncBags and
     * syncStations after the model is cleared.
     */
    override fun onCleared() {
        checkOutHandler.removeCallbacksAndMessages(null)
        checkInHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }
}
