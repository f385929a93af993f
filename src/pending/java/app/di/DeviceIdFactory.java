/*
 * Supplies the device id String by asking PreferenceSource.deviceId on each get(); this class
 * keeps no copy. checkNotNullFromProvides turns a null id into a NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeviceIdFactory implements Factory<String> {
    private final PreferenceSource source;

    public DeviceIdFactory(PreferenceSource source) {
        this.source = source;
    }

    @Override
    public String get() {
        String deviceId = proxyProvideDeviceId(this.source);
        return deviceId;
    }

    public static DeviceIdFactory create(PreferenceSource source) {
        return new DeviceIdFactory(source);
    }

    public static String proxyProvideDeviceId(PreferenceSource source) {
        return (String)Preconditions.checkNotNullFromProvides(source.deviceId());
    }
}
