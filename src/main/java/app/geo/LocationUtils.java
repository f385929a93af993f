/*
 * Builds an android Location with only latitude and longitude set, giving it a null provider name.
 */
package app.geo;

import android.location.Location;

public abstract class LocationUtils {

    public static final Location createLocation(double latitude, double longitude) {
        Location location = new Location((String) null);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
