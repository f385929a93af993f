/*
 * Contract for one Bluetooth link to a BluetoothDevice. Callers register connection callbacks and
 * state listeners, subscribe to notifications for each characteristic UUID, set a characteristic
 * listener, request an MTU and disconnect. Each add, register or set call has a matching remove or
 * unregister call taking the same object, so registrations can be undone one by one.
 */
package app.bluetooth2;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

import ps.CharacteristicListener;

import rs.NotificationListener;

public interface BluetoothConnection {
    void addConnectionCallback(ConnectionCallback connectionCallback);

    void addListener(ConnectionEventListener connectionEventListener);

    void disconnect();

    BluetoothDevice getDevice();

    int getPropertiesOf(UUID uuid);

    boolean isConnected();

    void registerNotification(UUID uuid, NotificationListener notificationListener);

    void removeCharacteristicListener(CharacteristicListener characteristicListener);

    void removeConnectionCallback(ConnectionCallback connectionCallback);

    void removeListener(ConnectionEventListener connectionEventListener);

    void requestMtu(int mtu);

    void setCharacteristicListener(CharacteristicListener characteristicListener);

    void unregisterNotification(UUID uuid, NotificationListener notificationListener);
}
