/*
 * Uploads firmware to one sensor and exposes the upload's progress to the UI. uploadFirmware runs
 * its steps inside resourceManager.launchResource, which reports the result through updateStatus.
 * Separately, liveUpdateStatus carries the changelog text, which is posted before the sensor
 * connection is opened.
 */
package firmware.update

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutines.BaseViewModel
import bluetooth.SensorConnectionBroker
import firmware.FirmwareFile
import firmware.FirmwareStore
import firmware.SensorFirmwareUploader
import app.resource.Resource
import app.resource.ResourceLiveData

class FirmwareUpdateViewModel(
    private val firmwareStore: FirmwareStore,
    private val sensorConnectionBroker: SensorConnectionBroker,
    private val sensorFirmwareUploader: SensorFirmwareUploader
) : BaseViewModel() {

    private val updateStatusDelegate = ResourceLiveData<String>()
    // Changelog text of the firmware being uploaded
    private val mutableUpdateStatus = MutableLiveData<String>()
    val liveUpdateStatus: LiveData<String> = mutableUpdateStatus
    val updateStatus: LiveData<Resource<String>> by updateStatusDelegate

    fun uploadFirmware(sensorMac: String) {
        resourceManager.launchResource(updateStatusDelegate) {
            // If the store has no "ota" entry, this throws before any connection is attempted.
            val firmware = (firmwareStore.resolve("ota") as FirmwareFile?) ?: throw IllegalStateException("Firmware does not exist")
            // For example, two improvements with descriptions "A" and "B" produce the text "A\nB".
            val text = firmware.info.improvements.joinToString(separator = "\n") { it.description }
            mutableUpdateStatus.postValue(text)
            val connection = sensorConnectionBroker.connect(sensorMac)
            // The launch block's receiver is passed along with the open connection and the
            // resolved firmware file.
            sensorFirmwareUploader.process(connection, firmware, this)
        }
    }
}
