/*
 * Dagger module wiring the sensor layer: it builds connection brokers from a device client,
 * repositories from a client plus a broker, and view models from the user repository, broker,
 * analytics and adapter status. Two variants sit side by side, one on BluetoothDeviceClient and
 * one on SensorConnector, each with its own ConnectedSensor3, broker and BaseViewModel provider.
 */
package app.bluetooth

import androidx.lifecycle.LiveData
import app.analysis.ReadingAnalyzer
import app.analytics.Analytics
import app.livedata.SensorLiveData as BaseViewModel
import app.userdata.UserRepository
import dagger.Module
import dagger.Provides
import dispatch.core.MainCoroutineScope

@Module
class SensorModule {

  @Provides
  fun createHrmSensor(
    sensorConnectionBroker: SensorConnectionBroker,
    hrmBluetoothSensorManager: BluetoothDeviceClient
  ): ConnectedSensor3 = BluetoothSensorRepository(hrmBluetoothSensorManager, sensorConnectionBroker)

  @Provides fun createSensorConnectionBroker(hrmBluetoothSensorManager: BluetoothDeviceClient) = SensorConnectionBroker(
    hrmBluetoothSensorManager
  )

  @Provides
  fun provideSensorViewModel(
    userRepository: UserRepository,
    sensorConnectionBroker: SensorConnectionBroker,
    analytics: Analytics,
    bluetoothAdapterStateProvider: LiveData<BluetoothStatus>
  ): BaseViewModel = HrmSensorPresenter(userRepository, sensorConnectionBroker, analytics, bluetoothAdapterStateProvider)

  @Provides
  fun createSensorLiveDataWrapper(sensorLiveData: HrmSensorPresenter): HrmSensorController = HrmSensorManager(sensorLiveData)

  @Provides
  fun createIwSensor(
    sensorConnectionBroker: SensorConnectionBroker,
    iwBluetoothSensorManager: SensorConnector
  ): ConnectedSensor3 = BluetoothSensorRepository(iwBluetoothSensorManager, sensorConnectionBroker)

  @Provides fun createIwConnectionBroker(iwBluetoothSensorManager: SensorConnector) = SensorConnectionBroker(
    iwBluetoothSensorManager
  )

  /**
   * Takes the same inputs as provideSensorViewModel but builds SensorViewModel, which derives
   * connection state from the bag address in the user profile.
   */
  @Provides
  fun provideSensorViewModelAlt(
    userRepository: UserRepository,
    sensorConnectionBroker: SensorConnectionBroker,
    analytics: Analytics,
    bluetoothAdapterStateProvider: LiveData<BluetoothStatus>
  ): BaseViewModel {
    return SensorViewModel(
      userRepository,
      sensorConnectionBroker,
      analytics,
      bluetoothAdapterStateProvider
    )
  }

  /**
   * Feeds the SensorViewModel stream into SensorDataViewModel together with the analyzer and the
   * main coroutine scope, exposed as LegacyHrmSensorController.
   */
  @Provides
  fun provideReadingProcessor(
    readingAnalyzer: ReadingAnalyzer,
    sensorLiveData: SensorViewModel,
    userRepository: UserRepository,
    coroutineScope: MainCoroutineScope
  ): LegacyHrmSensorController = SensorDataViewModel(readingAnalyzer, sensorLiveData, userRepository, coroutineScope)
}
