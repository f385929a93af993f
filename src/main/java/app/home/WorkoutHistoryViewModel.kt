/*
 * Backs a workout history screen with profile controls. It loads statistics charts, a gym, and
 * uploads or deletes the profile image. Each action runs through resourceManager.launchResource
 * into a private ResourceLiveData. Each one is exposed read-only as LiveData<Resource> by
 * delegation. Construction starts a collector on the workout history flow that reloads statistics
 * whenever that history changes after its first value. selectedPeriod decides which slice of each
 * statistics response is charted, so it must be set before loadStatistics runs.
 */
package app.home

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.auth.NearbyGymsRepository
import app.auth.UserAuthRepository
import app.chart2.PreviewChartData
import app.common.mapChartState as mapData
import app.coroutines.BaseViewModel
import app.gym.model.Gym
import logging.ErrorLogger
import network.NetworkException
import app.network.NetworkUtils
import app.resource.Resource
import app.resource.ResourceLiveData
import app.util.toUiState
import app.util.FileUtils
import app.workout.chart.ChartDataBuilder
import app.workout4.WorkoutHistoryRepository2
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import java.io.IOException
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsData
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsResponse

class WorkoutHistoryViewModel(
    private val userRepository: UserAuthRepository,
    private val gymListRepository: NearbyGymsRepository,
    private val chartDataGenerator: ChartDataBuilder,
    private val workoutHistoryRepository: WorkoutHistoryRepository2
) : BaseViewModel() {

    /**
     * loadStatistics also reads this store's current value, through statisticsData, to decide
     * whether a load is already running.
     */
    private val statisticsFlow = ResourceLiveData<PreviewChartData>()

    private val gymFlow = ResourceLiveData<Gym?>()
    private val uploadImageFlow = ResourceLiveData<String>()
    private val deleteImageFlow = ResourceLiveData<Unit>()
    private val savingStateFlow = ResourceLiveData<Unit>()

    val statisticsData: LiveData<Resource<PreviewChartData>> by statisticsFlow

    val gym: LiveData<Resource<Gym?>> by gymFlow
    val uploadImage: LiveData<Resource<String>> by uploadImageFlow
    val deleteImage: LiveData<Resource<Unit>> by deleteImageFlow
    val savingState: LiveData<Resource<Unit>> by savingStateFlow
    /**
     * Accepts 0 for lifetime, 1 for the last 30 days and 2 for the last 7 days; any other value
     * makes selectStatisticsData throw. It is read on every statistics emission, so a change
     * applies from the next mapped value.
     */
    var selectedPeriod: Int = 0

    init {
        viewModelScope.launch {
            workoutHistoryRepository.getHistory()
                .distinctUntilChanged()
                .drop(1)
                .collect {
                    loadStatistics(true)
                }
        }
    }

    private fun selectStatisticsData(response: WorkoutHistoryStatisticsResponse): WorkoutHistoryStatisticsData {
        return when (selectedPeriod) {
            0 -> response.lifetime
            1 -> response.last30Days
            2 -> response.last7Days
            else -> throw IllegalStateException("Unknown time period selected")
        }
    }

    fun loadGym(gymId: String?) {
        resourceManager.launchResource(gymFlow) {
            if (gymId == null) {
                emitValue(Resource.Success(null))
            } else {
                val gym = gymListRepository.findGymById(gymId)
                emitValue(Resource.Success(gym))
            }
        }
    }

    fun loadStatistics(refresh: Boolean) {
        // A load in progress blocks a second one; Success or Error states let a new load start.
        if (statisticsData.value is Resource.Loading) {
            return
        }
        resourceManager.launchResource(statisticsFlow) {
            userRepository.statisticsFlow(refresh).collect {
                // Every emission is wrapped as a loading chart state and then mapped to charts
                // built from the period slice; with selectedPeriod = 1, response.last30Days is
                // charted.
                val uiData = app.common.ChartState.ChartStateLoading(it).mapData { chartDataGenerator.buildStatisticsCharts(selectStatisticsData(it)) }
                emitValue(uiData.toUiState())
            }
        }
    }

    fun uploadImage(selectedImageUri: Uri) {
        resourceManager.launchResource(uploadImageFlow) {
            // The finally block runs whether the upload returns or throws, so a file-scheme
            // temporary image is removed either way; content-scheme URIs are left untouched.
            val selectedImagePath = try {
                userRepository.uploadProfileImageFromUri(userRepository.requireUid(), selectedImageUri)
            } finally {
                // Cleanup
                val localPath = selectedImageUri
                if (localPath.scheme == ContentResolver.SCHEME_FILE) {
                    try {
                        FileUtils.deleteFile(localPath)
                    } catch (e: IOException) {
                        // A failed delete is only logged, so it cannot mask the upload result or
                        // exception.
                        ErrorLogger.log("Delete image file failed: %s", e.message)
                    }
                }
            }

            // A null upload result becomes an Error state instead of calling
            // uploadProfileImagePath.
            if (selectedImagePath == null) {
                emitValue(Resource.Error(Exception("Image doesn't exists")))
            } else {
                userRepository.uploadProfileImagePath(imageUrl = selectedImagePath.toString()).collect {
                    emitValue(it.toUiState())
                }
            }
        }
    }

    fun clearImages() {
        deleteImageFlow.value = null
        uploadImageFlow.value = null
    }

    fun deleteImage(context: Context) {
        resourceManager.launchResource(deleteImageFlow) {
            // Without a network connection it emits NetworkException and returns before touching
            // storage or the profile.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                emitValue(Resource.Error(NetworkException()))
                return@launchResource
            }
            val userInfo = userRepository.requireUserData()
            // checkNotNull throws IllegalStateException when the user has no profile image URL.
            val currentFilePath = checkNotNull(userInfo.profileImageUrl)
            userRepository.deleteStorageFile(currentFilePath)
            // The storage file is deleted first and the profile reference is removed afterwards,
            // so a failed storage delete leaves the profile pointing at the existing file.
            userRepository.removeProfileImage()
            emitValue(Resource.Success(Unit))
        }
    }

}
