/*
 * Treats a workout as recent when canGoBack holds and its exercise timer reads under 5000, with a
 * null reading counted as zero.
 */
package app.recency

import android.os.SystemClock
import app.timer.elapsedRealtime
import app.workout3.WorkoutData

fun WorkoutData.isRecent(): Boolean {
  val secondsSinceLogin = exerciseTimer.elapsedRealtime(now = SystemClock.elapsedRealtime()) ?: 0L
  return canGoBack && secondsSinceLogin < 5000
}
