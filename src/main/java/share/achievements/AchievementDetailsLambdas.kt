/*
 * Supplies fixed composable lambdas that render the achievement details screen in set states, plus
 * a share icon. Each top-level val defers to the Content function of a nested object, so the
 * screen call is made only when the lambda runs inside composition. Every screen variant passes a
 * null tooltip, no-op first and second actions, and a private onEvent that ignores each navigation
 * instruction. The variants differ only in the chart state and the PreviewAchievements data it
 * wraps.
 */
package share.achievements

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.common.ChartState
import navigation.instructions.NavigationInstruction
import preview.PreviewAchievements
import resources.R

internal object AchievementDetailsLambdas {

    val emptyStateLambda: @Composable () -> Unit = { EmptyStateLambda.Content() }

    val stateOneLambda: @Composable () -> Unit = { AchievementStateOneLambda.Content() }

    val stateTwoLambda: @Composable () -> Unit = { AchievementStateTwoLambda.Content() }

    val stateThreeLambda: @Composable () -> Unit = { AchievementStateThreeLambda.Content() }

    val stateFourLambda: @Composable () -> Unit = { AchievementStateFourLambda.Content() }

    val shareIconLambda: @Composable () -> Unit = { ShareIconLambda.Content() }

    object EmptyStateLambda {
        @Composable
        fun Content() {
            // Uses ChartStateLoaded with no item argument, unlike AchievementStateFourLambda,
            // which passes the same constructor a preview item.
            AchievementDetailsScreen.ShowAchievementScreen(
                achievementState = ChartState.ChartStateLoaded(),
                tooltipState = null,
                onFirstAction = {},
                onSecondAction = {},
                onEvent = ::onEvent
            )
        }

        /**
         * Passed by function reference as the screen's onEvent, so any navigation request from
         * this variant is dropped.
         */
        private fun onEvent(instruction: NavigationInstruction) {}
    }

    object AchievementStateOneLambda {
        private fun onEvent(instruction: NavigationInstruction) {}

        @Composable
        fun Content() {
            // Loading state wrapping the first preview item; the next two objects differ only in
            // which PreviewAchievements entry they wrap.
            AchievementDetailsScreen.ShowAchievementScreen(
                achievementState = ChartState.ChartStateLoading(
                    AchievementPreviewItem(
                        PreviewAchievements.firstPreview()
                    )
                ),
                tooltipState = null,
                onFirstAction = {},
                onSecondAction = {},
                onEvent = ::onEvent
            )
        }
    }

    object AchievementStateTwoLambda {
        private fun onEvent(instruction: NavigationInstruction) {}

        @Composable
        fun Content() {
            AchievementDetailsScreen.ShowAchievementScreen(
                achievementState = ChartState.ChartStateLoading(
                    AchievementPreviewItem(
                        PreviewAchievements.secondPreview()
                    )
                ),
                tooltipState = null,
                onFirstAction = {},
                onSecondAction = {},
                onEvent = ::onEvent
            )
        }
    }

    object AchievementStateThreeLambda {
        private fun onEvent(instruction: NavigationInstruction) {}

        @Composable
        fun Content() {
            AchievementDetailsScreen.ShowAchievementScreen(
                achievementState = ChartState.ChartStateLoading(
                    AchievementPreviewItem(
                        PreviewAchievements.thirdPreview()
                    )
                ),
                tooltipState = null,
                onFirstAction = {},
                onSecondAction = {},
                onEvent = ::onEvent
            )
        }
    }

    object AchievementStateFourLambda {
        private fun onEvent(instruction: NavigationInstruction) {}

        @Composable
        fun Content() {
            // Same secondPreview data as AchievementStateTwoLambda but in the loaded state, so
            // together they show one item under both chart states.
            AchievementDetailsScreen.ShowAchievementScreen(
                achievementState = ChartState.ChartStateLoaded(
                    AchievementPreviewItem(
                        PreviewAchievements.secondPreview()
                    )
                ),
                tooltipState = null,
                onFirstAction = {},
                onSecondAction = {},
                onEvent = ::onEvent
            )
        }
    }

    object ShareIconLambda {
        @Composable
        fun Content() {
            // contentDescription gives accessibility services a fixed English label; the drawable
            // comes from resources.R.
            Icon(
                painter = painterResource(R.drawable.ic_share),
                contentDescription = "Share Icon"
            )
        }
    }
}
