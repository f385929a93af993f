/*
 * Wraps PackRepository's suspend calls for the pack screens: loading one pack with its workouts,
 * claiming a bought pack and loading all packs. Each wrapper passes its arguments on unchanged and
 * in the same order, and loadAllPacks fixes the refresh flag to true.
 */
package app.home.feed

import app.purchase.PackRepository
import navigation.keys.PackScreenKey.PackDestination
import si.garratia.impactwrap.home.data.model.HomeFeedItem

// PackRepository is a Java interface: these give its calls the argument names and the default
// that the pack screens use.

/** The pack with its workouts; [forceRefresh] skips the caches. */
suspend fun PackRepository.loadPackWorkouts(
    packId: String,
    forceRefresh: Boolean,
    destination: PackDestination?
): HomeFeedItem.Pack = loadPackById(packId, forceRefresh, destination)

/** Claims a bought pack with the store's transaction and enrols the user in it. */
suspend fun PackRepository.claimAndEnrollPack(packId: String, productId: String, transactionId: String) {
    claimAndEnrollPack(packId, productId, transactionId)
}

/** All packs, fetched again unless asked otherwise (the interface's default). */
suspend fun PackRepository.loadAllPacks(): List<HomeFeedItem.Pack> = loadAllPacks(true)
