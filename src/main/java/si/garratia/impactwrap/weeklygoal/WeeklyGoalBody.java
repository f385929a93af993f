/*
 * JSON body carrying one integer goal, serialized by a Moshi adapter generated at build time.
 */
package si.garratia.impactwrap.weeklygoal;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class WeeklyGoalBody {
  private final int goal;

  public WeeklyGoalBody(int goal) {
    this.goal = goal;
  }

  public final int getGoal() {
    return goal;
  }
}
