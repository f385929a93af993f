/*
 * Turns Firestore document listening, cloud-function calls and cached workout statistics into
 * Kotlin flows. A document reference becomes a callbackFlow of Resource<DocumentSnapshot> fed by a
 * snapshot listener, and MappingCollector converts each item into a Resource<UserProfile>. Workout
 * statistics may be refetched and written to CacheStore, and then the cache key is observed and
 * mapped to ChartState. The nested update classes are function objects that each return a copy of
 * UserData with one field replaced.
 */
package app.auth

import app.common.ChartState
import app.common.ResourceControlException
import app.workouthistory.error.UnexpectedException as WrappedException
import app.profile.InvalidRequestException
import app.resource.Resource
import app.store.CacheStore
import app.common.ChartState.ChartStateError
import app.common.ChartState.ChartStateLoaded
import app.common.ChartState.ChartStateLoading
import api.error.ApiException as ApiError
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import network.CloudFunctions
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.usershared.data.UserHrm
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import userdata.UserProfile
import java.lang.reflect.Type
import java.util.NoSuchElementException

class UserAuthRepositoryFlows(
    private val auth: FirebaseAuth,
    private val functions: CloudFunctions
) {
    /**
     * Returns user.copy with only screenName set to value; the passed-in user object itself is not
     * changed.
     */
    class UserStringUpdate(val value: String) : (UserData) -> UserData {
        override fun invoke(user: UserData): UserData {
            return user.copy(screenName = value)
        }
    }

    class UserBagUpdate(val bag: UserBag) : (UserData) -> UserData {
        override fun invoke(user: UserData): UserData {
            return user.copy(bag = bag)
        }
    }

    class UserHrmUpdate(val hrm: UserHrm) : (UserData) -> UserData {
        override fun invoke(user: UserData): UserData {
            return user.copy(hrm = hrm)
        }
    }

    /**
     * Returns user.copy with screenName set to null.
     */
    class UserDataReset : (UserData) -> UserData {
        override fun invoke(user: UserData): UserData {
            return user.copy(screenName = null)
        }
    }

    /**
     * Each call to collect starts a new collection of snapshotFlow through its own
     * MappingCollector, so separate collectors share no mapping state.
     */
    class MappedDocumentFlow(val snapshotFlow: Flow<Resource<DocumentSnapshot>>, val repo: UserAuthRepositoryFlows) :
        Flow<Resource<UserProfile>> {
        override suspend fun collect(collector: FlowCollector<Resource<UserProfile>>) {
            snapshotFlow.collect(MappingCollector(collector, repo))
        }
    }

    class MappingCollector(
        val collector: FlowCollector<Resource<UserProfile>>,
        val repo: UserAuthRepositoryFlows
    ) :
        FlowCollector<Resource<DocumentSnapshot>> {
        override suspend fun emit(value: Resource<DocumentSnapshot>) {
            // NoSuchElementException is what SnapshotEventListener sends for a missing document,
            // and it becomes ApiError; any other exception passes through unchanged. A Loading
            // item with null data stays null.
            val result: Resource<UserProfile> = when (value) {
                is Resource.Error -> when (value.exception) {
                    is NoSuchElementException -> Resource.Error(ApiError())
                    else -> Resource.Error(value.exception)
                }
                is Resource.Empty -> Resource.Empty()
                is Resource.Loading -> Resource.Loading(value.data?.let { mapSnapshot(it) })
                is Resource.Success -> Resource.Success(mapSnapshot(value.data))
            }
            collector.emit(result)
        }

        private fun mapSnapshot(snapshot: DocumentSnapshot): UserProfile {
            // The !! throws if the snapshot has no data; SnapshotEventListener sends Success only
            // for snapshots whose exists() is not false.
            val data = UserProfile.parse(snapshot.id, snapshot.data!!)
            // Every mapped profile is passed to repo.notifyUserEvent before it is returned.
            repo.notifyUserEvent(data)
            return data
        }
    }

    class SnapshotListenerFlow {
        companion object {
            /**
             * The listener is registered when collection starts. awaitClose suspends until the
             * collector cancels, and then RemoveListenerAction removes the registration;
             * callbackFlow throws IllegalStateException if the block returns without awaitClose.
             */
            fun invokeFlow(reference: DocumentReference) = callbackFlow<Resource<DocumentSnapshot>> {
                val listener = reference.addSnapshotListener(SnapshotEventListener(this))
                awaitClose(RemoveListenerAction(listener))
            }
        }
    }

    class DocumentFetchFlow {
        /**
         * A null reference produces one Error(ApiError) and then completes. Otherwise the listener
         * flow is forwarded until the collector stops.
         */
        suspend fun invokeFlow(collector: FlowCollector<Resource<DocumentSnapshot>>, reference: DocumentReference?) {
            val flow: Flow<Resource<DocumentSnapshot>> = when (reference) {
                null -> flowOf(Resource.Error(ApiError()))
                else -> SnapshotListenerFlow.invokeFlow(reference)
            }
            collector.emitAll(flow)
        }
    }

    private fun notifyUserEvent(user: UserProfile) {
    }

    /**
     * Unregisters the listener from the enclosing repository's FirebaseAuth. It can reach the
     * private auth field because it is a nested class.
     */
    class RemoveAuthListenerAction(
        val repo: UserAuthRepositoryFlows,
        val listener: FirebaseAuth.AuthStateListener
    ) : () -> Unit {
        override fun invoke() {
            repo.auth.removeAuthStateListener(listener)
        }
    }

    class RemoveListenerAction(val listener: ListenerRegistration) : () -> Unit {
        override fun invoke() {
            listener.remove()
        }
    }

    /**
     * onEvent is a non-suspending callback, so the listener uses trySend. Its result is ignored,
     * so a send that fails because the channel is full or closed is dropped.
     */
    class SnapshotEventListener(val scope: ProducerScope<Resource<DocumentSnapshot>>) :
        EventListener<DocumentSnapshot> {
        fun onSnapshot(snapshot: DocumentSnapshot?, e: FirebaseFirestoreException?) {
            // The error is checked first. exists() == false can only match a non-null snapshot, so
            // the !! below holds. If both arguments are null, nothing is sent.
            when {
                e != null -> {
                    scope.trySend(Resource.Error(e))
                }
                snapshot?.exists() == false -> {
                    scope.trySend(Resource.Error(NoSuchElementException(snapshot!!.reference.path + " is missing")))
                }
                snapshot != null -> {
                    scope.trySend(Resource.Success(snapshot))
                }
            }
        }

        override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
            onSnapshot(value, error)
        }
    }

    class EditProfileFlow(val request: EditProfileDataRequest?, val repo: UserAuthRepositoryFlows) {
        suspend fun invokeFlow(scope: ProducerScope<ChartState<Unit>>) {
            // A null request sends an error state. Otherwise postUserInfo is called before the
            // Loading state is sent.
            when (request) {
                null -> scope.trySend(ChartStateError(InvalidRequestException()))
                else -> {
                    repo.functions.postUserInfo(request)
                    scope.trySend(ChartStateLoading(Unit))
                }
            }
            // Keeps the producer open until the collector cancels; nothing further is sent from
            // here.
            scope.awaitClose()
        }
    }

    class ResultMappingFlow(val flow: Flow<Any?>) : Flow<ChartState<Any>> {
        override suspend fun collect(collector: FlowCollector<ChartState<Any>>) {
            flow.collect(ResultMappingCollector(collector))
        }
    }

    class ResultMappingCollector(
        val collector: FlowCollector<ChartState<Any>>
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // A null cache value maps to ChartStateLoaded with no data, and any other value maps
            // to ChartStateLoading carrying it.
            val mapped: ChartState<Any> = when (value) {
                null -> ChartStateLoaded()
                else -> ChartStateLoading(value)
            }
            collector.emit(mapped)
        }
    }

    class WorkoutStatisticsFlow(
        val cacheStore: CacheStore,
        val key: String,
        val type: Type,
        val forceRefresh: Boolean,
        val ttl: Long?,
        val repo: UserAuthRepositoryFlows
    ) {
        suspend fun invokeFlow(collector: FlowCollector<ChartState<Any>>) {
            // Example: with forceRefresh false and a cached entry that has not expired, the fetch
            // is skipped and the flow goes straight to observing. If any of the three conditions
            // is true, the cached entry (possibly null) is emitted first, then the statistics are
            // fetched and written to the cache.
            val cachedEntry = cacheStore.readCached(key, type)
            when {
                forceRefresh || cachedEntry == null || cacheStore.hasExpired(key, ttl) -> {
                    collector.emit(ChartStateLoaded(cachedEntry))
                    try {
                        val response = repo.functions.getUserWorkoutStatistics()
                        cacheStore.writeCached(key, response, type)
                    } catch (e: Exception) {
                        // ResourceControlException is kept as is; any other exception is wrapped
                        // so that ChartStateError gets a ResourceControlException.
                        val ex: ResourceControlException = when (e) {
                            is ResourceControlException -> e
                            else -> WrappedException(cause = e)
                        }
                        collector.emit(ChartStateError(ex, cachedEntry))
                        // On failure the cache is not observed, and the flow ends after the error
                        // state.
                        return
                    }
                }
            }
            // Observes the cache key, so a response just written reaches the collector through
            // this flow.
            collector.emitAll(ResultMappingFlow(cacheStore.observe(key)))
        }
    }


}
