/*
 * Holds the home screen's user profile, top achievements and sensor availability. Construction
 * forces a network profile refresh and a non-forced achievements load. refreshUserInfo emits
 * profile data into userInfoCache, then passes the stored hrm MAC address to loadAvatar, which
 * waits for Bluetooth status and writes sensor availability into loadingState. Achievements go
 * separately into userInfoState as Loading, Success or Error.
 */
package app.home

import achievements.AchievementsRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.auth.UserAuthRepository
import app.bluetooth.BluetoothStatus
import app.bluetooth.ConnectedSensor3
import app.bluetooth.isSensorAvailable
import app.coroutines.BaseViewModel
import app.coroutines.LiveDataAwaiter
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import logging.ErrorLogger
import network.NetworkException
import app.resource.Resource
import app.resource.ResourceLiveData
import app.resource.getDataOrNull
import si.AchievementItem
import si.garratia.impactwrap.usershared.data.UserInfo
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

class UserInfoViewModel(
    private val userRepository: UserAuthRepository,
    private val achievementsRepository: AchievementsRepository,
    private val sensorScanner: ConnectedSensor3,
    private val bluetoothAdapterStateProvider: LiveData<BluetoothStatus>,
) : BaseViewModel() {
    private val userInfoCache = ResourceLiveData<UserInfo>()
    /**
     * Starts as a successful empty list so collectors have a value before the first load finishes.
     */
    private val userInfoState = MutableStateFlow<Resource<List<AchievementItem>>>(Resource.Success(emptyList()))
    private val userInfoFlow = userInfoState.asStateFlow()
    val userInfo
            by userInfoCache

    private val loadingState = MutableStateFlow(false)
    val loading: Flow<Boolean>
        get() = loadingState

    init {
        refreshUserInfo(true)
        loadAchievements(false)
    }

    fun getUserInfoStateFlow(): StateFlow<Resource<List<AchievementItem>>> = userInfoFlow

    fun clearLoading() {
        loadingState.value = false
    }

    fun loadAchievements(refresh: Boolean) {
        viewModelScope.launch {
            // Set the state to loading with the previous value
            userInfoState.value = Resource.Loading((userInfoFlow.value.getDataOrNull()))
            // Any failure replaces the state with Error, dropping the earlier data.
            try {
                val list = achievementsRepository.getAchievements(refresh).toList()
                // Keeps at most four items: ten achievements give the first four, two give both.
                val firstFour = list.take(4)
                userInfoState.value = Resource.Success(firstFour)
            } catch (t: Throwable) {
                userInfoState.value = Resource.Error(t)
            }
        }
    }

    fun refreshUserInfo(refreshFromNetwork: Boolean) {
        // The second argument is the starting data: when no network refresh is forced the current
        // cached data is passed, otherwise null.
        resourceManager.launchResource(
            userInfoCache,
            if (!refreshFromNetwork) userInfoCache.value?.getDataOrNull() else null
        ) {
            var userInfo = userRepository.getCachedUserInfo()
            // Skips the network only if a value is already held, no network refresh was asked and
            // the repository has a cached profile.
            val upToDate = userInfoCache.value != null && !refreshFromNetwork && userInfo != null
            if (!refreshFromNetwork) {
                emitValue(
                    Resource.Loading(userInfo)
                )
            }

            if (!upToDate) {
                try {
                    userInfo = userRepository.getUserInfo()

                    emitValue(Resource.Success(userInfo))
                } catch (e: Exception) {
                    // Network, unknown-host and cancellation failures are dropped without logging;
                    // other exceptions are logged, and the code goes on to the cache read below.
                    if (e !is NetworkException && e !is UnknownHostException && e !is CancellationException) {
                        ErrorLogger.log(e)
                    }
                }
            }

            // Re-reads the repository cache; with no cached profile the block ends without a final
            // emit or sensor check.
            val returnedValue = userRepository.getCachedUserInfo() ?: return@launchResource
            emitValue(Resource.Success(returnedValue))
            loadAvatar(returnedValue.userData.hrm?.macAddress?.takeIf { it.isNotBlank() })
        }
    }

    private fun loadAvatar(macAddress: String?): Job = viewModelScope.launch {
        val status =
            LiveDataAwaiter.awaitLiveData(bluetoothAdapterStateProvider)
        // Leaves loadingState unchanged unless status is known, permission is granted, Bluetooth
        // is enabled and an address exists.
        if (status == null || !status.permissionGranted || status.enabled != true || macAddress == null) return@launch
        loadingState.value = sensorScanner.isSensorAvailable(macAddress)
    }
}
