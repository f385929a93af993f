package app.bluetooth

import dagger.internal.Factory
import dagger.internal.Preconditions

/**
 * Provides a [HrmSensorController] from a [SensorModule].
 *
 * @see [provideSensorLiveData].
 */
abstract class SensorLiveDataModule : Factory<HrmSensorController> {

  /** Static provider functions. */
  companion object SensorLiveDataModuleFactory {

    /**
     * Provides the controller created by [module]; fails if the module returns null.
     *
     * @param module Application BLE sensor connection module.
     * @param sensorLiveData Sensor source passed to the module.
     */
    @JvmStatic
    fun provideSensorLiveData(
      module: SensorModule,
      sensorLiveData: HrmSensorPresenter
    ): HrmSensorController =
        Preconditions.checkNotNull(
            module.createSensorLiveDataWrapper(sensorLiveData),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
