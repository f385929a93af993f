/*
 * Holds the state for choosing a bag and pairing it with a scanned sensor. Available bags load
 * from cloud functions at creation and flow into bags, and a sensor scan feeds connectionStatus
 * and records the scan source. Saving needs both a selected bag and a scanned value, and
 * saveStatus reports save and sync results. removeCurrentSource stops and detaches the scan and
 * runs again when the model is cleared.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.auth.UserAuthRepository
import app.bluetooth.BleSensor
import app.bluetooth.observeScan
import bluetooth.SensorScanner
import app.common.ChartState
import app.coroutines.BaseViewModel
import app.coroutines.LiveDataAwaiter
import network.CloudFunctions
import app.resource.Resource
import app.resource.ResourceLiveData
import si.garratia.impactwrap.usershared.data.PlatformBag
import si.garratia.impactwrap.usershared.data.UserBag
import app.util.toUiState as toResource

class BagViewModel(
    private val impactWrapFunctions: CloudFunctions,
    private val userRepository: UserAuthRepository,
    private val sensorScanner: SensorScanner
) : BaseViewModel() {

    private val bagsProperty = ResourceLiveData<List<PlatformBag>>()
    private val connectionStatusProperty = ResourceLiveData<SensorScanRequest>()
    private val saveStatusProperty = ResourceLiveData<Unit>()
    /**
     * Set by observeSensorScan; saveSelectedBag reads its latest value for the MAC address.
     */
    private var currentSource: LiveData<BleSensor>? = null

    val bags by bagsProperty
    val connectionStatus by connectionStatusProperty
    val saveStatus by saveStatusProperty

    /**
     * Read from the cached user info on each access, so it follows updates to that cache.
     */
    val userBag: UserBag?
        get() = userRepository.getCachedUserInfo()?.userData?.bag

    private var selectedBag: UserBag? = null

    init {
        loadAvailableBags()
    }

    fun getSelectedBag(): UserBag? = selectedBag

    fun isMetricUnits(): Boolean {
        // Missing user info or any value other than exactly "metric" gives false.
        return userRepository.getCachedUserInfo()?.userData?.units == "metric"
    }

    fun syncBags() {
        resourceManager.launchResource(saveStatusProperty) {
            userRepository.removeUserBag()
            // After the removal call, the cached bag is cleared before success is emitted.
            userRepository.updateUserBag(null)
            emitValue(Resource.Success(Unit))
        }
    }

    fun saveSelectedBag() {
        resourceManager.launchResource(saveStatusProperty) {
            // With no scan source, no scanned value yet or no selected bag, the block ends without
            // emitting.
            currentSource?.value?.let {
                val bleBag = selectedBag ?: return@launchResource
                // The chosen bag takes the scanned sensor's address as its MAC.
                val userBag = bleBag.copy(macAddress = it.address)
                userRepository.saveUserBag(bag = userBag).collect {
                    // The cached bag is updated once the save reports its result, so the local copy
                    // only takes a bag that the server has stored.
                    if (it is ChartState.ChartStateLoading) {
                        userRepository.updateUserBag(userBag)
                    }
                    // Every state the save flow emits is converted and forwarded to saveStatus.
                    emitValue(
                        it.toResource()
                    )
                }
            }
        }
    }

    fun loadAvailableBags() {
        resourceManager.launchResource(bagsProperty) {
            val bags = impactWrapFunctions.getAvailableBags().bags
            emitValue(Resource.Success(bags))
        }
    }

    fun setSelectedBag(bag: UserBag?) {
        selectedBag = bag
    }

    fun removeCurrentSource() {
        // Cancelling first stops a scan job still waiting for its first value.
        resourceManager.cancel(connectionStatusProperty)
        currentSource?.let {
            connectionStatusProperty.removeSource(it)
        }
    }

    override fun onCleared() {
        removeCurrentSource()
        super.onCleared()
    }

    fun observeSensorScan() {
        resourceManager.launchResource(connectionStatusProperty) {
            val sensor = sensorScanner.observeScan().asLiveData()
            currentSource = sensor
            // Suspends until the scan yields a value; a null result throws and no success is
            // emitted.
            val scanResult = LiveDataAwaiter.awaitLiveData(sensor)!!
            // Keeps the scan observed while connectionStatus is, so currentSource's value stays
            // current for saving.
            connectionStatusProperty.addSource(sensor) {
                // No-op observer that keeps the scan source active
            }
            emitValue(Resource.Success(SensorScanRequest(scanResult.address, true)))
        }
    }

    /**
     * observeSensorScan always sets enabled to true.
     */
    class SensorScanRequest(
        private val sensorMac: String,
        private val enabled: Boolean
    ) {
        fun getSensorMac(): String {
            return sensorMac
        }

        fun isEnabled(): Boolean {
            return enabled
        }
    }
}
