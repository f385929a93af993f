/*
 * Builds FirmwareUpdateViewModel instances for dagger by implementing its Factory interface. get
 * resolves the three Providers and passes their values to createViewModel, which calls the view
 * model's constructor. create wraps Providers into a new factory, and createViewModel can be
 * called directly with ready dependencies.
 */
package firmware.update

import bluetooth.SensorConnectionBroker
import dagger.internal.Factory
import firmware.FirmwareStore
import firmware.SensorFirmwareUploader
import javax.inject.Provider

class UpdateViewModelFactory(
    private val firmwareStore: Provider<FirmwareStore>,
    private val sensorConnectionBroker: Provider<SensorConnectionBroker>,
    private val sensorFirmwareUploader: Provider<SensorFirmwareUploader>
): Factory<FirmwareUpdateViewModel> {

    /**
     * Every call resolves the Providers again and returns a new view model, because nothing is
     * cached here.
     */
    override fun get(): FirmwareUpdateViewModel = createViewModel(firmwareStore.get(), sensorConnectionBroker.get(), sensorFirmwareUploader.get())

    companion object {
        @JvmStatic
        fun create(firmwareStore: Provider<FirmwareStore>, sensorConnectionBroker: Provider<SensorConnectionBroker>, sensorFirmwareUploader: Provider<SensorFirmwareUploader>) =
            UpdateViewModelFactory(firmwareStore, sensorConnectionBroker, sensorFirmwareUploader)

        fun createViewModel(firmwareStore: FirmwareStore, sensorConnectionBroker: SensorConnectionBroker, sensorFirmwareUploader: SensorFirmwareUploader) =
            FirmwareUpdateViewModel(firmwareStore, sensorConnectionBroker, sensorFirmwareUploader)
    }
}
