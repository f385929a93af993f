/*
 * Backs a profile-editing screen: it holds the edited profile fields in a StateFlow and runs
 * account work (save, logout, delete, push notification toggling, Health Connect sync) as
 * coroutines. Most account actions run through resourceManager.launchResource and report progress
 * on one of four ResourceLiveData streams, one stream per action. Profile saves check
 * connectivity, then collect the repository's profile flow and forward each state as a Resource.
 * The form state must first be seeded by loadInitialProfile, and the update methods then change
 * only the edit copies of the fields.
 */
package app.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.analytics.Analytics
import app.auth.UserAuthRepository
import app.auth.WorkoutUploadManager
import app.common.ChartState
import app.coroutines.BaseViewModel
import app.gym.model.ProfileInfo
import app.homefeed.cache.FeedRepository
import app.messaging.PushRegistrationManager
import app.network.NetworkUtils
import app.resource.Resource
import app.resource.ResourceLiveData
import app.store.Resolver
import app.util.toUiState as toResource
import app.workout6.SyncTarget
import datastore.SettingsStore
import network.NetworkException
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger

class EditProfileViewModel(
    private val userRepository: UserAuthRepository,
    private val register: PushRegistrationManager,
    private val feedRepository: FeedRepository,
    private val workoutUploadManager: WorkoutUploadManager,
    private val healthConnectController: SyncTarget,
    private val clearRepositoryCaches: Set<@JvmSuppressWildcards Resolver>,
    private val tabNavigationManager: SettingsStore,
    private val analytics: Analytics
) : BaseViewModel() {
    private val userProfileResource = ResourceLiveData<Unit>()
    private val savingStateResource = ResourceLiveData<Unit>()
    private val deleteAccountStateResource = ResourceLiveData<Unit>()
    private val notificationsResource = ResourceLiveData<Unit>()
    /**
     * Read once at construction, so getHealthConnectStatus always returns this same object.
     */
    private val healthConnectStatus = healthConnectController.status
    /**
     * Captured once when the view model is built; later setShouldBeRegistered calls do not change
     * what isRegistrationFlagSet() returns.
     */
    private val isRegistrationFlagSet = register.isShouldBeRegistered

    val userProfile by userProfileResource
    val savingState by savingStateResource
    val deleteAccountState by deleteAccountStateResource
    val notifications by notificationsResource

    private val _uiState = MutableStateFlow(
        UpdatingUser()
    )
    val uiState: StateFlow<UpdatingUser>
        get() = _uiState.asStateFlow()

    fun logout() {
        // The steps run one after another, so sign-out happens only after every local store and
        // cache has been cleared. If any step throws, the later steps are skipped and no Success
        // is emitted.
        resourceManager.launchResource(savingStateResource) {
            // Clear all cached data before signing out
            tabNavigationManager.clear()
            feedRepository.clear()
            workoutUploadManager.clearUploadQueue()
            clearRepositoryCaches.forEach { it.clearCaches() }
            userRepository.signOut()
            emitValue(Resource.Success(Unit))
        }
    }

    fun saveProfile(updatedProfileInfo: ProfileInfo, context: Context) {
        // The launch block's receiver is userProfileResource itself, and it is passed down as the
        // stream that loadAndCollectProfile emits to.
        resourceManager.launchResource(userProfileResource) {
            loadAndCollectProfile(this, context, updatedProfileInfo)
        }
    }

    fun getMacAddress(): String? {
        val cachedUserInfo = userRepository.getCachedUserInfo()
        // Returns null if there is no cached user or any link in the chain is null.
        return cachedUserInfo?.userData?.bag?.macAddress
    }

    fun getHealthConnectStatus() = healthConnectStatus

    fun syncHealthConnect() {
        // These launches use viewModelScope rather than resourceManager and publish no Resource, so
        // their progress is seen only through healthConnectStatus.
        viewModelScope.launch {
            healthConnectController.uploadWorkouts()
        }
    }

    fun resyncHealthConnect() {
        viewModelScope.launch {
            // The sync step finishes before the download starts, because both calls run in order
            // in one coroutine.
            healthConnectController.syncWorkouts()
            healthConnectController.downloadWorkouts()
        }
    }

    fun setNotificationsEnabled(enabled: Boolean) {
        resourceManager.launchResource(notificationsResource) {
            try {
                if (enabled) {
                    val cachedUserInfo = userRepository.getCachedUserInfo()
                    // gymId may be null when there is no cached user or gym, and it is passed to
                    // registerPushWithTopic as it is.
                    val gymId = cachedUserInfo?.currentGym?.prisaVio?.id
                    register.registerPushWithTopic(gymId)
                } else {
                    register.unregisterPush()
                }
                // The stored flag changes only after the register or unregister call returns
                // without throwing.
                register.setShouldBeRegistered(enabled)
                emitValue(Resource.Success(Unit))
            } catch (e: Exception) {
                // Any failure is caught here and no Resource is emitted for it. Only failures that
                // are not NetworkException are logged.
                if (e !is NetworkException) {
                    ErrorLogger.d(e, "Failed to register push from EditProfileViewModel")
                }
            }
        }
    }

    private suspend fun loadAndCollectProfile(
        resource: ResourceLiveData<Unit>,
        context: Context,
        profile: ProfileInfo
    ) {
        // With no network it emits a NetworkException error and returns without subscribing to the
        // profile flow.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            resource.emitValue(Resource.Error(NetworkException()))
            return
        }

        userRepository.observeProfile(profile).collect {
            // A loading state also triggers a fresh getUserInfo fetch. The state is still
            // forwarded, so observers see loading first.
            if (it is ChartState.ChartStateLoading) {
                userRepository.getUserInfo()
            }
            resource.emitValue(it.toResource())
        }
    }

    fun reauthenticateAndSave(
        email: String?,
        password: String?,
        updatedProfileInfo: ProfileInfo,
        context: Context
    ) {
        resourceManager.launchResource(userProfileResource) {
            // The credential call runs only when both values are non-null. The profile save below
            // runs in every case.
            if (email != null && password != null) {
                val result = userRepository.signUpWithEmail(email, password)
                result.user
            }
            loadAndCollectProfile(this, context, updatedProfileInfo)
        }
    }

    fun deleteAccount() {
        resourceManager.launchResource(deleteAccountStateResource) {
            userRepository.deleteUser()
            // The event is tracked only if deleteUser returns without throwing, and Success is
            // emitted after that.
            analytics.trackEvent("account_deleted")
            emitValue(Resource.Success(Unit))
        }
    }

    fun isRegistrationFlagSet(): Boolean = isRegistrationFlagSet

    fun loadInitialProfile(initialProfile: ProfileInfo) {
        // Every Initial field and its matching Edit field start with the same value. For example,
        // a null firstName becomes "" in both firstNameInitial and firstNameEdit.
        _uiState.value = UpdatingUser(
            firstNameInitial = initialProfile.firstName ?: "",
            lastNameInitial = initialProfile.lastName ?: "",
            screenNameInitial = initialProfile.screenName ?: "",
            weightKgInitial = initialProfile.weightKg,
            heightCentimetersInitial = initialProfile.heightCentimeters,
            metricInitial = initialProfile.isMetricUnits,
            birthDateInitial = initialProfile.birthDate,
            isMaleInitial = initialProfile.male,
            hideScoreInitial = initialProfile.hideScore,
            firstNameEdit = initialProfile.firstName ?: "",
            lastNameEdit = initialProfile.lastName ?: "",
            screenNameEdit = initialProfile.screenName ?: "",
            weightKgEdit = initialProfile.weightKg,
            heightCentimetersEdit = initialProfile.heightCentimeters,
            metricEdit = initialProfile.isMetricUnits,
            birthDateEdit = initialProfile.birthDate,
            isMaleEdit = initialProfile.male,
            hideScoreEdit = initialProfile.hideScore
        )
    }

    fun updateFirstName(name: String) {
        // update applies copy to the current value atomically, so edits made at the same time to
        // different fields are not lost.
        _uiState.update { it.copy(firstNameEdit = name) }
    }

    fun updateLastName(lastName: String) {
        _uiState.update { it.copy(lastNameEdit = lastName) }
    }

    fun updateAddress(address: String?) {
        // The value, which may be null, is stored as the edited screen name.
        _uiState.update { it.copy(screenNameEdit = address) }
    }

    fun updateBodyMetrics(weightKg: Double?, isValid: Boolean) {
        // Stores the weight in kilograms along with a validity flag, which the caller computes and
        // passes in.
        _uiState.update { it.copy(weightKgEdit = weightKg, weightKgEditValid = isValid) }
    }

    fun updateWeight(heightCentimeters: Double?, isValid: Boolean) {
        // Stores the height in centimetres along with its validity flag.
        _uiState.update {
            it.copy(
                heightCentimetersEdit = heightCentimeters,
                heightCentimetersEditValid = isValid
            )
        }
    }

    fun updateMetricUnits(metric: Boolean) {
        _uiState.update { it.copy(metricEdit = metric) }
    }

    fun updateBirthDate(date: LocalDate) {
        _uiState.update { it.copy(birthDateEdit = date) }
    }

    fun setSubscribed(subscribed: Boolean?) {
        // The nullable value is stored as isMaleEdit.
        _uiState.update { it.copy(isMaleEdit = subscribed) }
    }

    fun setNotificationsAllowed(allowed: Boolean) {
        // The value is stored as hideScoreEdit.
        _uiState.update { it.copy(hideScoreEdit = allowed) }
    }
}
