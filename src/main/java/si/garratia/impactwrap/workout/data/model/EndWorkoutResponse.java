/*
 * JSON response holding one message string, read by a Moshi adapter generated at build time.
 */
package si.garratia.impactwrap.workout.data.model;

@com.squareup.moshi.JsonClass(generateAdapter = true)
public final class EndWorkoutResponse {
  private final String message;

  public EndWorkoutResponse(String message) {
    this.message = message;
  }

  public final String getMessage() {
    return message;
  }
}
