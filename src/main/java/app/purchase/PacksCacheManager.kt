/*
 * Keeps a stored list of workout packs and answers pack lookups from that list, from the feed
 * repository or from the home-feed API. The list lives under one key: fetchPacksByIds writes it
 * and loadHomeFeed reads it back, while loadAllPacks hands fetch a loader that asks the API for
 * packs in the device language. removeCachedPack only marks an id, so the next loadPackById for
 * that id goes to the network, clears the mark and pushes the fresh pack into the feed repository
 * and the stored list. Enroll calls forward to the enroll API and treat an ALREADY_OWNED service
 * error as success.
 */
package app.purchase

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import api.error.ServiceException
import app.homefeed.cache.FeedRepository
import java.util.Locale
import navigation.keys.PackScreenKey
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.toWorkoutInfoItem
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem
import si.garratia.impactwrap.workoutpack.data.model.ClaimPackRequest
import si.garratia.impactwrap.workoutpack.data.model.PayerDataBodyModel
import app.store.Resolver
import app.store.ValueCache
import workoutinfo.PackInfoRepository

class PacksCacheManager(
    private val context: Context,
    moshi: javax.inject.Provider<Moshi>,
    private val homeFeedPacksFunctions: HomeFeedApi,
    private val functions: PackEnrollApi,
    private val feedRepository: FeedRepository,
    private val infoRepository: PackInfoRepository
) : ValueCache("PacksCacheManager", context, moshi), PackRepository, Resolver {
    // Pack whose next load skips the cached copies and is fetched again
    private var currentPackId: String? = null
    override suspend fun fetchPacksByIds(packsById: List<HomeFeedItem.Pack>) {
        // Moshi needs the full List<Pack> type at runtime because generics are erased, so each
        // read and write builds it.
        val listType = Types.newParameterizedType(List::class.java, HomeFeedItem.Pack::class.java)
        writeCached(packsCacheKey, packsById, listType)
    }

    override suspend fun loadHomeFeed(): List<HomeFeedItem.Pack> {
        val listType = Types.newParameterizedType(List::class.java, HomeFeedItem.Pack::class.java)
        val orNull = readCached(packsCacheKey, listType) as List<HomeFeedItem.Pack>?
        return when (orNull) {
            // When nothing is stored, the result is an empty list rather than null.
            null -> listOf()
            else -> orNull
        }
    }

    override fun removeCachedPack(id: String) {
        // Nothing is deleted here; only the most recent id is kept, so marking a second pack drops
        // the mark on the first.
        currentPackId = id
    }

    override suspend fun loadAllPacks(skipCache: Boolean): List<HomeFeedItem.Pack> {
        val listType = Types.newParameterizedType(List::class.java, HomeFeedItem.Pack::class.java)
        // skipCache is passed straight to fetch, and the lambda is the loader it is given.
        return fetch(packsCacheKey, listType, skipCache) {
            // Only the language code is sent, such as "en" for an English locale, without the
            // region.
            val locale = Locale.getDefault().language
            val workoutPacksHomeFeed = homeFeedPacksFunctions.getWorkoutPacksHomeFeed(locale)
            return@fetch workoutPacksHomeFeed.packs
        }
    }

    override suspend fun loadPackById(packId: String, force: Boolean,destinationContext: PackScreenKey.PackDestination?): HomeFeedItem.Pack {
        // The network is used when force is set, when no destination is given, or when the id was
        // marked. For example, after removeCachedPack("a"), loadPackById("a", false, HomeFeed)
        // still fetches.
        val pack= if(force || destinationContext==null || packId==currentPackId) {
            val pack = homeFeedPacksFunctions.getWorkoutPacksHomeFeedDetails(packId).pack
            // Clearing the mark lets later loads of this pack use cached copies again.
            currentPackId =null
            feedRepository.updatePack(pack)
            replaceCachedPack(pack)
            pack
        } else{
            // HomeFeed looks in the feed repository's items and any other destination looks in the
            // stored list. Both fall back to the API on no match, and a fallback pack is not
            // written to either cache.
            if (destinationContext == PackScreenKey.PackDestination.HomeFeed) {
                val findPack = feedRepository.homeFeed().filterIsInstance<HomeFeedItem.Pack>()
                    .find { it.workoutPackId == packId }
                findPack ?: homeFeedPacksFunctions.getWorkoutPacksHomeFeedDetails(packId).pack
            } else {
                val findPack = loadHomeFeed().find { it.workoutPackId == packId }
                findPack ?: homeFeedPacksFunctions.getWorkoutPacksHomeFeedDetails(packId).pack

            }
        }
        // This runs for cached and fetched packs alike, and workouts without a workoutId are
        // skipped.
        val workouts = pack.additionalProperties?.workouts ?: emptyList()
        workouts.forEach { workout ->
            workout.workoutId?.let { workoutId ->
                val workoutDetailItem = WorkoutInfoItem.toWorkoutInfoItem(
                    workout,
                    context
                )
                infoRepository.saveWorkoutInfo(workoutId, workoutDetailItem)
            }
        }
        return pack
    }

    override suspend fun claimAndEnrollPack(packId: String, productId: String, purchaseToken: String) {
        val payerData = PayerDataBodyModel(
            ClaimPackRequest(productId, purchaseToken)
        )
        return try {
            functions.claimAndEnrollPack(packId, payerData)
        } catch (exception: ServiceException) {
            // A pack that is already owned counts as enrolled
            if(exception.errorCode=="ALREADY_OWNED")
            {
           return
            }
            throw exception
        }
    }

    override suspend fun enrollPack(packId: String) {
        return try {
            functions.enrollPack(packId)
        } catch (exception: ServiceException) {
            // The rule matches claimAndEnrollPack: any other error code is rethrown.
            if(exception.errorCode=="ALREADY_OWNED")
            {
                return
            }
            throw exception
        }
    }

    override suspend fun cancelPackEnroll(packId: String) = functions.cancelPackEnroll(packId)

    suspend fun replaceCachedPack(pack: HomeFeedItem.Pack) {
        val currentCache = loadHomeFeed().toMutableList()
        val indexOfFirst = currentCache.indexOfFirst {it.workoutPackId ==pack.workoutPackId}
        // indexOfFirst gives -1 when the pack is absent, so a pack that is not already stored is
        // never added, and the list is written back unchanged.
        if(indexOfFirst!=-1)
        {
            currentCache[indexOfFirst] = pack
        }
        fetchPacksByIds(currentCache)
    }

    companion object {
        private const val packsCacheKey = "PacksCachedList"
    }

}
