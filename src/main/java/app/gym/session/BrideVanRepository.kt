package app.gym.session

import android.content.Context
import api.error.ServiceException
import app.bags.BagApi
import app.common.ChartState
import app.common.ResourceControlException
import app.workouthistory.error.UnexpectedException as ErrorInfo
import app.store.Resolver
import app.user.UserInfoRepository
import app.workout.PackInfoRepository
import dispatch.core.withIO
import prisavio.PrisaVioSessions
import prisavio.toWorkoutInfoItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import si.garratia.impactwrap.bridevan.model.CheckInData
import si.garratia.impactwrap.bridevan.model.CheckInUser
import si.garratia.impactwrap.bridevan.model.BrideVan
import si.garratia.impactwrap.bridevan.model.YourSpot
import si.garratia.impactwrap.usershared.data.UserInfo
import si.garratia.impactwrap.workout.data.model.ClaimBagRequest
import si.garratia.impactwrap.workout.data.model.ClaimBagResponse
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem

internal class BrideVanRepository(
    private val context: Context,
    private val gymFunctions: WorkoutApi,
    private val userRepository: UserInfoRepository,
    private val workoutInfoRepository: PackInfoRepository,
) : BagApi, Resolver {

    /**
     * Refresh trigger: each Unit emitted here makes refreshBags rerun its load with the latest
     * user info. With no replay or buffer, a value emitted while nothing collects is dropped.
     */
    private val events = MutableSharedFlow<Unit>()
    /**
     * Shared cache of the current gym and its sessions. Null means nothing is loaded; loadGymState
     * fills it and the update methods edit it in place.
     */
    private val brideVanState = MutableStateFlow<PrisaVioSessions?>(null)

    override suspend fun refreshBags(silent: Boolean): Flow<ChartState<PrisaVioSessions?>> {
        // The combined flow fires once the user info flow first emits, because onStart supplies
        // the first events value, then again on each user info change and each getBagSummary call.
        return userRepository.userInfoFlow().combine(
            events.onStart {
                emit(Unit)
            }
        ) { userInfo, _ ->
            userInfo
        }.transformLatest { userInfo ->
            if (silent) {
                // The result is not used here; the call only runs before the membership check for
                // silent refreshes.
                userRepository.getUserInfo()
            }

            // A null user, gym, member data or approval flag all count as not approved. Each of
            // these emits Loading with the gym and no sessions, and skips the network load.
            if (userInfo == null || userInfo.currentGym?.memberData?.isMemberApproved != true) {
                emit(ChartState.ChartStateLoading(PrisaVioSessions(userInfo?.currentGym, null)))

                return@transformLatest
            } else {
                loadGymState(userInfo, silent)
            }
        }
    }

    override suspend fun getBagSummary() {
        events.emit(Unit)
    }

    override suspend fun getBags() {
        // Clearing the cache makes the next emitGymState see no data and emit Loaded with null
        // sessions, and any running loadGymState collector re-emits Loading(null).
        brideVanState.value = null
    }

    override suspend fun getBagDetails(resolverId: String) {
        try {
            val existing = brideVanState.value?.gymSessions?.find { it.checkinId == resolverId }
            // An unknown session ID or one without canCheckin == true triggers a full refresh
            // through the events flow instead of a status call.
            if (existing?.canCheckin != true) {
                getBagSummary()
                return
            }

            val bagWorkout: BrideVan = gymFunctions.checkSessionStatus(resolverId)
            // The fetched session replaces the cached one with the same checkinId; other sessions
            // are left unchanged.
            updateSessions(resolverId) { bagWorkout }
        } catch (e: Exception) {
            // Failures are ignored; the cached state stays as it is
        }
    }

    override suspend fun getBagById(resolverId: String) {
        // The cache is only edited after this call returns, so if it throws, the cached state is
        // left unchanged.
        gymFunctions.unclaimBag(resolverId)

        updateSessions(resolverId) { session ->
            val checkInData = session.checkinData
            val users = checkInData?.users?.toMutableList() ?: mutableListOf()
            val updated = users.filterNot { it.isMe == true }
            // If checkinData is null, the copy stays null and the filtered user list is dropped.
            session.copy(checkinData = checkInData?.copy(yourSpot = null, users = updated))
        }
    }

    override suspend fun claimBag(resolverId: String, request: ClaimBagRequest): ClaimBagResponse {
        val response = gymFunctions.claimBag(resolverId, request)
        updateSessions(resolverId) { session ->
            val checkInData: CheckInData? = session.checkinData
            val users: MutableList<CheckInUser> =
                checkInData?.users?.toMutableList() ?: mutableListOf()

            // Adds a bare isMe user only when none exists, so repeated claims never duplicate the
            // current user.
            if (users.none { it.isMe == true }) {
                users.add(CheckInUser(isMe = true))
            }

            // Example: bagNumber 3 with a null stationName gives YourSpot(3, null). When both are
            // null, yourSpot is cleared.
            val spot = if (response.bagNumber != null || response.stationName != null) {
                YourSpot(bagNumber = response.bagNumber, stationName = response.stationName)
            } else {
                null
            }

            session.copy(checkinData = checkInData?.copy(yourSpot = spot, users = users))
        }

        return response
    }

    private suspend fun FlowCollector<ChartState<PrisaVioSessions?>>.emitGymState(
        userInfo: UserInfo?,
        silent: Boolean,
    ) {
        // Cached sessions are reused only when they belong to the same gym as the incoming user
        // info; after a gym switch they count as absent.
        val existingData = brideVanState.value
            .takeIf { it?.currentPrisaVio == userInfo?.currentGym }
        // No cache or a silent refresh emits Loaded right away. A non-silent refresh with cached
        // sessions for the same gym shows them as Loading until the network result arrives.
        val newState = if (existingData == null || silent) {
            ChartState.ChartStateLoaded(PrisaVioSessions(userInfo?.currentGym, existingData?.gymSessions))
        } else {
            ChartState.ChartStateLoading(PrisaVioSessions(userInfo?.currentGym, existingData.gymSessions))
        }

        emit(newState)
    }

    private suspend fun FlowCollector<ChartState<PrisaVioSessions?>>.loadGymState(
        userInfo: UserInfo?,
        silent: Boolean,
    ) {
        emitGymState(userInfo, silent)

        try {
            // Null entries in the response are dropped before they are cached or saved.
            val workouts = gymFunctions.getSessions().sessions.filterNotNull()
            val newData = PrisaVioSessions(userInfo?.currentGym, workouts)

            if (!workouts.isNullOrEmpty()) {
                // Stores workout info for every session on a dispatch-core dispatcher
                withIO {
                    for (workout in workouts) {
                        // The key falls back from template id to template description to session
                        // ID. A session with all three null is not saved.
                        val packName = workout.workoutTemplate?.id
                            ?: workout.workoutTemplate?.description
                            ?: workout.sessionId

                        if (packName != null) {
                            val info = WorkoutInfoItem.toWorkoutInfoItem(workout, context)
                            workoutInfoRepository.saveWorkoutInfo(packName, info)
                        }
                    }
                }
            }

            // Writing the cache before collecting means the collector below starts with the fresh
            // list.
            brideVanState.value = newData

            // This collect never returns, so the flow keeps mirroring every later change to
            // brideVanState until transformLatest cancels it on a new user info or refresh
            // event.
            brideVanState.asStateFlow().collect {
                emit(ChartState.ChartStateLoading(it))
            }
        } catch (e: CancellationException) {
            // ignore
        } catch (cause: ServiceException) {
            // Service errors go through emitError so one error code can be handled without
            // emitting.
            emitError(
                cause,
                PrisaVioSessions(userInfo?.currentGym, brideVanState.value?.gymSessions),
            )
        } catch (cause: ResourceControlException) {
            emit(
                ChartState.ChartStateError(
                    cause,
                    PrisaVioSessions(userInfo?.currentGym, brideVanState.value?.gymSessions),
                ),
            )
        } catch (cause: Exception) {
            // Other failures are wrapped in ErrorInfo. Every error state still carries the gym and
            // the last cached sessions.
            emit(
                ChartState.ChartStateError(
                    ErrorInfo(cause = cause),
                    PrisaVioSessions(userInfo?.currentGym, brideVanState.value?.gymSessions),
                ),
            )
        }
    }

    private suspend fun FlowCollector<ChartState<PrisaVioSessions?>>.emitError(
        error: ServiceException,
        data: PrisaVioSessions?,
    ) {
        // For this code the user info is fetched again instead of emitting an error. The current
        // run then ends with no error state.
        if (error.errorCode == "USER_NOT_IN_GYM") {
            userRepository.getUserInfo()
        } else {
            emit(ChartState.ChartStateError(error, data))
        }
    }

    private suspend fun updateSessions(
        resolverId: String,
        updateBlock: suspend (BrideVan) -> BrideVan,
    ) {
        // MutableStateFlow.update may rerun its lambda when another writer changes the cache at
        // the same time, so updateBlock can be called more than once. A null cache stays null.
        brideVanState.update { currentData ->
            currentData?.copy(
                currentPrisaVio = currentData.currentPrisaVio,
                gymSessions = currentData.gymSessions?.map { session ->
                    if (session.checkinId == resolverId) updateBlock(session) else session
                },
            )
        }
    }

    companion object
}
