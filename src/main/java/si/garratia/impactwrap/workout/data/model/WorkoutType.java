/*
 * Workout kinds read from JSON by Moshi's enum adapter using the hyphenated Json names; jsonName
 * repeats each name for code that needs the plain string.
 */
package si.garratia.impactwrap.workout.data.model;

@com.squareup.moshi.JsonClass(generateAdapter = false)
public enum WorkoutType {
  @com.squareup.moshi.Json(name = "classic-workout")
  CLASSIC("classic-workout"),
  @com.squareup.moshi.Json(name = "iw-workout")
  IW_WORKOUT("iw-workout"),
  @com.squareup.moshi.Json(name = "circuit-workout")
  CIRCUIT_WORKOUT("circuit-workout"),
  @com.squareup.moshi.Json(name = "open-workout")
  OPEN("open-workout"),
  @com.squareup.moshi.Json(name = "flexible-workout")
  FLEXIBLE("flexible-workout"),
  /**
   * UNKNOWN has no Json annotation, so Moshi maps it by its constant name UNKNOWN rather than its
   * lowercase jsonName.
   */
  UNKNOWN("unknown");

  private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

  private final String jsonName;

  WorkoutType(String jsonName) {
    this.jsonName = jsonName;
  }

  public final String getJsonName() {
    return jsonName;
  }
}
