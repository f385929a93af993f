/*
 * JSON model of a location with latitude, longitude and accuracy, read through a Moshi adapter
 * generated at build time.
 */
package si.garratia.impactwrap.workout.data.model;

@com.squareup.moshi.JsonClass(generateAdapter = true)
public final class CurrentLocation {
  /**
   * All three fields are boxed Double, so any may hold null and needs a check before unboxing.
   */
  private final Double latitude;

  private final Double longitude;

  private final Double accuracy;

  public CurrentLocation(Double latitude, Double longitude, Double accuracy) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.accuracy = accuracy;
  }

  public final Double getLatitude() {
    return latitude;
  }

  public final Double getLongitude() {
    return longitude;
  }

  public final Double getAccuracy() {
    return accuracy;
  }
}
