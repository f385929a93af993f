/*
 * Holds ready-built composable lambdas as fields of a single object, so callers reuse the same
 * lambda instance instead of building a new one on each use. All but the first wrap a
 * WeeklyGoalView in a full-width Box that wraps the view to its own size and centers it, passing
 * fixed text, goal numbers and an empty selection callback. No state is shared between the
 * lambdas, and they can be invoked in any order.
 */
package app.goal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.StringIds

internal object WeeklyGoalProgressBarSingletons {
  /**
   * Row-scoped content that shows only the text looked up from StringIds.icon; the RowScope
   * receiver lets it be passed to a slot that expects row content.
   */
  val lambda_1: @Composable RowScope.() -> Unit = { Text(stringResource(StringIds.icon)) }

  val lambda_2: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      // Across lambda_2 to lambda_7, only the third GoalValues argument changes, stepping through
      // 0, 1, 2, 3, 4 and 5, while the first two stay 0 and 5.
      WeeklyGoalView(
          "Let's start",
          "0 out of 5 workouts completed",
          GoalValues(0, 5, 0),
          onGoalSelected = anonymous@{ },
      )
    }
  }

  val lambda_3: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      WeeklyGoalView(
          "Getting there",
          "1 out of 5 workouts completed",
          GoalValues(0, 5, 1),
          onGoalSelected = anonymous@{ },
      )
    }
  }

  val lambda_4: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      WeeklyGoalView(
          "Getting there",
          "2 out of 5 workouts completed",
          GoalValues(0, 5, 2),
          onGoalSelected = anonymous@{ },
      )
    }
  }

  val lambda_5: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      WeeklyGoalView(
          "Goal Achieved",
          "3 out of 5 workouts completed",
          GoalValues(0, 5, 3),
          onGoalSelected = anonymous@{ },
      )
    }
  }

  val lambda_6: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      WeeklyGoalView(
          "Superb",
          "4 out of 5 workouts completed",
          GoalValues(0, 5, 4),
          onGoalSelected = anonymous@{ },
      )
    }
  }

  val lambda_7: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      WeeklyGoalView(
          "Superb",
          "0 out of 5 workouts completed",
          GoalValues(0, 5, 5),
          onGoalSelected = anonymous@{ },
      )
    }
  }

  val lambda_8: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      // Both text arguments are null here, while the goal numbers are the same as in lambda_7.
      WeeklyGoalView(
          null,
          null,
          GoalValues(0, 5, 5),
          onGoalSelected = anonymous@{ },
      )
    }
  }

  val lambda_9: @Composable () -> Unit = {
    Box(Modifier.fillMaxWidth().wrapContentSize()) {
      // The text arguments are given here but GoalValues is null, the reverse of lambda_8.
      WeeklyGoalView(
          "Goal not set",
          "4 workouts completed",
          null,
          onGoalSelected = anonymous@{ },
      )
    }
  }
}
