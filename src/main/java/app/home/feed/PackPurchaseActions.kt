/*
 * Gathers the pack screen's actions in one interface. getState carries the pack and refreshPack
 * fills it. purchase, enroll and cancelEnroll each return a Flow of Resource that the screen
 * collects for progress and result.
 */
package app.home.feed

import android.app.Activity
import app.billing.PurchaseResult
import app.common.ChartState
import app.resource.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import navigation.keys.PackScreenKey.PackDestination

/**
 * The pack screen's actions: load the pack with its store price, buy it, enrol in it or leave it.
 * The members below the five that a view model implements are the names the screen uses.
 */
interface PackPurchaseActions {
    /**
     * The pack is nullable here until one has loaded; packStateFlow casts the nullability away
     * without any runtime check.
     */
    fun getState(): StateFlow<ChartState<PackState?>>

    fun purchase(activity: Activity, packId: String?): Flow<Resource<PurchaseResult>>

    fun enroll(packId: String): Flow<Resource<Unit>>

    fun cancelEnroll(packId: String): Flow<Resource<Unit>>

    fun refreshPack(packId: String, destination: PackDestination?, forceRefresh: Boolean)

    /**
     * The state as the screen reads it: once the pack has arrived (ChartStateLoading) the state
     * carries it; only a running or failed state may have none.
     */
    @Suppress("UNCHECKED_CAST")
    fun packStateFlow(): StateFlow<ChartState<PackState>> = getState() as StateFlow<ChartState<PackState>>

    /**
     * destination and force default to null and false, so refresh(packId) calls
     * refreshPack(packId, null, false).
     */
    fun refresh(packId: String, destination: PackDestination? = null, force: Boolean = false) =
        refreshPack(packId, destination, force)

    fun purchaseFlow(activity: Activity, packId: String?): Flow<Resource<PurchaseResult>> =
        purchase(activity, packId)

    /** Enrols in the pack; success opens its first workout. */
    fun workoutsFlow(packId: String): Flow<Resource<Unit>> = enroll(packId)

    /**
     * Under the screen's name for the completion path, this leaves the pack through cancelEnroll.
     */
    fun completionFlow(packId: String): Flow<Resource<Unit>> = cancelEnroll(packId)
}
