package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.lifecycle.LiveData
import app.ble.CharacteristicSubscription
import app.ble.ScanResultsViewModel
import app.ble.awaitConnect
import app.ble.startAndAwaitReady
import app.error.AppException
import app.error.BluetoothNotSupported
import app.gatt.BleFactory
import app.gattresult.DataPacket
import java.util.Base64
import java.util.UUID

/**
 * Implements the Bluetooth connection used by the Android application.
 *
 * @property context Interface to global information about the application environment.
 */
class BluetoothDeviceClient(private val context: Context) : BluetoothSensorManager {

  /**
   * Returns a new [LiveData] of scan results, filtered by the sensor service UUID.
   */
  override fun createStateLiveData(): LiveData<ScanResult> =
      ScanResultsViewModel(
          context,
          BleFactory.newScanFilter().also {
            it.addServiceUuid(standardBluetoothDeviceHrmServiceUuid)
          }
      )

  /**
   * Connects to the device with a Bluetooth address and returns a [HrmConnectedSensorImpl].
   *
   * The connection is stopped if any step after its creation fails.
   *
   * @param address Bluetooth address used to identify the device.
   * @return The connected sensor.
   * @throws BluetoothNotSupported No Bluetooth adapter or remote device is available.
   * @throws AppException Address is not a valid Bluetooth address.
   */
  override suspend fun connect(address: String): HrmConnectedSensorImpl {
    // Checking the address format first keeps getRemoteDevice from throwing its own exception for
    // a malformed string, so callers see an AppException instead.
    if (!BluetoothAdapter.checkBluetoothAddress(address)) {
      throw AppException("Invalid address $address")
    }
    // A device with no Bluetooth hardware has a null adapter; the elvis below turns that into
    // BluetoothNotSupported before any connection is created.
    val manager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
    val device =
        manager.adapter?.getRemoteDevice(address) ?: throw BluetoothNotSupported()

    // From here on the connection exists, so every failing step below stops it before rethrowing;
    // a new step added after this line needs the same handling or the connection stays open.
    val bluetoothGatt = BleFactory.newConnection(context, device)
    bluetoothGatt.setScanning(true)
    // The value 2 is passed to setMtu as it stands; changing it changes what the connection
    // negotiates before it is ready.
    bluetoothGatt.setMtu(2)
    try {
      // Waiting for readiness comes before any subscription or read, since those run against the
      // connection this call brings up.
      bluetoothGatt.startAndAwaitReady()
    } catch (t: Exception) {
      bluetoothGatt.stop()
      throw t
    }
    // The subscriptions and the device information are gathered in one block so that a failure in
    // any of them stops the connection exactly once.
    val (dataSubscription, batterySubscription, deviceInfo) = try {
      val d = BleFactory.newSubscription(
          context, device,
          standardBluetoothDeviceHrmServiceUuid,
          standardBluetoothDeviceHrmCharacteristicUuid
      )
      val b = CharacteristicSubscription(
          context, device,
          BleFactory.newSubscription(
              context, device,
              BT_SERVICE_BATTERY,
              BT_CHARACTERISTICS_BATTERY
          ),
          BT_SERVICE_BATTERY,
          BT_CHARACTERISTICS_BATTERY
      )
      // The device information is read after both subscriptions are created, one characteristic at
      // a time; a failed read leaves its field null rather than failing the connect.
      val s = readDeviceInfo(device)
      Triple(d, b, s)
    } catch (t: Exception) {
      bluetoothGatt.stop()
      throw t
    }
    return try {
      // Construction is also guarded, so an exception from the sensor constructor still stops the
      // connection instead of leaking it.
      HrmConnectedSensorImpl(device, bluetoothGatt, dataSubscription, batterySubscription, deviceInfo)
    } catch (t: Exception) {
      bluetoothGatt.stop()
      throw t
    }
  }

  /**
   * Reads a characteristic identified by [characteristicUuid] from a [BluetoothDevice].
   *
   * @param device Remote BLE GATT sensor device.
   * @param characteristicServiceUuid UUID of the GATT service.
   * @param characteristicUuid UUID of the readable characteristic.
   * @return The characteristic read, or null if the read did not succeed.
   */
  private suspend fun readCharacteristic(
    device: BluetoothDevice,
    characteristicServiceUuid: UUID,
    characteristicUuid: UUID
  ): DataPacket? =
      BleFactory.reader(context).read(characteristicServiceUuid, characteristicUuid)
          .awaitConnect(device).let {
            // An unsuccessful read yields null, which readDeviceInfo maps to a null field, so a
            // device lacking an optional characteristic still connects.
            if (!it.isSuccessful()) {
              // The read did not succeed.
              null
            } else {
              // Only the requested UUID is taken from the result; anything else the read returned
              // is ignored.
              it.characteristic(characteristicUuid)
            }
          }

  /**
   * Reads the device information (name, manufacturer, model, revisions, etc), one
   * characteristic after another.
   *
   * @param device Remote BLE GATT sensor device.
   */
  private suspend fun readDeviceInfo(device: BluetoothDevice): HrmDeviceInfo =
      HrmDeviceInfo(
          deviceName =
              readCharacteristic(
                  device,
                  BT_SERVICE_GENERIC_ACCESS,
                  BT_CHARACTERISTICS_DEVICE_NAME
              )?.text(),
          manufacturerName =
              readCharacteristic(
                  device,
                  BT_SERVICE_DEVICE_INFORMATION,
                  BT_CHARACTERISTICS_MANUFACTURER_NAME
              )?.text(),
          firmwareRevision =
              readCharacteristic(
                  device,
                  BT_SERVICE_DEVICE_INFORMATION,
                  BT_CHARACTERISTICS_FIRMWARE_VERSION
              )?.text(),
          hardwareRevision =
              readCharacteristic(
                  device,
                  BT_SERVICE_DEVICE_INFORMATION,
                  BT_CHARACTERISTICS_HARDWARE_REVISION
              )?.text(),
          modelNumber =
              readCharacteristic(
                  device,
                  BT_SERVICE_DEVICE_INFORMATION,
                  BT_CHARACTERISTICS_MODEL_NUMBER
              )?.text(),
          serialNumber =
              readCharacteristic(
                  device,
                  BT_SERVICE_DEVICE_INFORMATION,
                  BT_CHARACTERISTICS_SERIAL_NUMBER
              )?.text(),
          softwareRevision =
              readCharacteristic(
                  device,
                  BT_SERVICE_DEVICE_INFORMATION,
                  BT_CHARACTERISTICS_SOFTWARE_REVISION
              )?.text(),
          systemID =
              readCharacteristic(
                  device,
                  BT_SERVICE_DEVICE_INFORMATION,
                  BT_CHARACTERISTICS_SYSTEM_ID
              )?.bytes()?.let { Base64.getEncoder().encodeToString(it) }
      )
}
