/*
 * Holds the state and actions for a workout details screen. loadWorkout runs through the resource
 * controller into workoutState. deleteWorkout and endWorkout run through resourceManager into two
 * ResourceLiveData objects, which deleteResponse and endWorkout expose by delegation. Media, flag,
 * favorite and expanded are plain UI state. The post, set and toggle methods change them, and the
 * getters or the expanded flow read them back. Each method updates only its own piece of state.
 */
package workout.details

import androidx.lifecycle.MutableLiveData
import app.auth.UserAuthRepository
import app.common.ChartState
import app.common.ResourceController
import app.coroutines.BaseViewModel
import app.resource.Resource
import app.resource.ResourceLiveData
import app.workouthistory.error.UnexpectedException as ErrorInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import network.CloudFunctions
import network.ImpactWrapProxy
import packinfo.PackInfoRepository
import si.garratia.impactwrap.workout.data.model.WorkoutInfoItem

class WorkoutDetailsViewModel(
    private val repository: PackInfoRepository,
    private val impactWrapFunctions: CloudFunctions,
    private val userRepository: UserAuthRepository,
    private val impactWrapProxy: ImpactWrapProxy,
    private val res: ResourceController)
    : BaseViewModel() {


    private val deleteResource = ResourceLiveData<Unit>()
    private val endWorkoutResource = ResourceLiveData<String?>()
    /**
     * Starts as a ChartStateLoaded with no data until loadWorkout emits something else.
     */
    val workoutState = MutableStateFlow<ChartState<WorkoutInfoItem>>(ChartState.ChartStateLoaded())
    private val mutableMedia: MutableLiveData<MediaWithFlag> = MutableLiveData()
    /**
     * These read-only names are the same objects as their mutable twins, not copies, so the
     * getters hand out the writable LiveData itself.
     */
    private val media: MutableLiveData<MediaWithFlag> = mutableMedia
    private val mutableFlag: MutableLiveData<Boolean> = MutableLiveData(true)
    private val flag: MutableLiveData<Boolean> = mutableFlag
    private val mutableFavorite: MutableLiveData<Boolean> = MutableLiveData(true)
    private val favorite: MutableLiveData<Boolean> = mutableFavorite
    private val mutableExpanded = MutableStateFlow(true)
    val expanded: StateFlow<Boolean> get() = mutableExpanded

    fun isMetricUnits(): Boolean {
        // False when no user info is cached, when userData or units is null, or when units is
        // anything but the exact string metric.
        return userRepository.getCachedUserInfo()?.userData?.units == "metric"
    }

    fun loadWorkout(workoutId: String?) {
        res.launchResourceControlTask(workoutState) {
            // A null id emits an error state and never reaches the repository.
            if (workoutId == null) {
                emitValue(ChartState.ChartStateError(ErrorInfo()))
            } else {
                // The false argument goes straight to the repository, and the fetched workout is
                // emitted wrapped in ChartStateLoading.
                val workout = repository.getWorkout(workoutId, false)
                emitValue(ChartState.ChartStateLoading(workout))
            }
        }
    }


    fun toggleExpanded() {
        mutableExpanded.value = !mutableExpanded.value
    }

    fun postMedia(media: MediaWithFlag) {
        mutableMedia.value = media
    }

    fun setFlag(flag: Boolean) {
        mutableFlag.value = flag
    }

    fun toggleFavorite() {
        // Null counts as false, so null and false both become true, and true becomes false.
        mutableFavorite.value = mutableFavorite.value != true
    }

    fun toggleFlag() {
        mutableFlag.value = mutableFlag.value != true
    }

    fun getFavorite(): MutableLiveData<Boolean> {
        return favorite
    }

    fun getMedia(): MutableLiveData<MediaWithFlag> {
        return media
    }

    fun getFlag(): MutableLiveData<Boolean> {
        return flag
    }

    /**
     * Reads of this property go through the delegate's getValue operator on deleteResource.
     */
    val deleteResponse by deleteResource

    val endWorkout by endWorkoutResource



    fun deleteWorkout(workoutId: String) {
        resourceManager.launchResource(deleteResource) {
            // The cloud template is removed before the local copy, so if this call throws, neither
            // the local delete nor the success value happens.
            impactWrapFunctions.deleteExistingWorkoutTemplate(workoutId)
            repository.deleteWorkout(workoutId)
            emitValue(Resource.Success(Unit))
        }
    }

    fun endWorkout(checkinId: String) {
        resourceManager.launchResource(endWorkoutResource) {
            val response = impactWrapProxy.endWorkout(checkinId)
            // Without an id in the response, the stored one is used
            val workoutUserId = response.message ?: userRepository.openWorkoutUserId
            // The emitted value is null when both the response message and the stored id are null.
            emitValue(Resource.Success(workoutUserId))
        }
    }
}
