/*
 * Renders an achievement's detail screen: a top bar with back and share actions, the earned date
 * line, the achievement image with its progress ring, and the title and description. The public
 * AchievementDetailsScreen.ShowAchievementScreen adapts the caller's callbacks into a Navigator
 * and passes everything to AchievementScreen, which pulls the Achievement out of the loaded state
 * and builds the layout. AchievementContent keeps the measured height of the title line in state
 * so the block below it can fill the rest of the viewport. A share error state opens a dialog, and
 * both of its actions navigate back.
 */
package share.achievements

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.common.ChartState
import app.components.ImpactWrapCircularProgressBar
import app.components.ImpactWrapDialog
import app.components.ImpactWrapFullScreenLoader
import app.components.imageWithLoaderUrl
import app.navigation.Navigator
import app.util.formatDateTime
import dranelio.draneLioDescription
import app.resources2.DialogStringResources
import navigation.instructions.navigateBack
import si.garratia.impactwrap.achievements.module.Achievement
import strings.CommonStringResources
import theme.ThemeTypography as AppTypography
import topbar.TopBarView
import ui.ResourceStrings

@Composable
private fun AchievementScreen(
    achievementState: ChartState<*>?,
    shareState: ChartState<*>,
    navigator: Navigator,
    onBackClick: () -> Unit,
    onShareClick: () -> Unit
) {
    // A null state or null data yields a null achievement, which hides the content but still shows
    // the share icon; non-null data of any other type than AchievementPreviewItem makes this cast
    // throw.
    val achievement = (achievementState?.data as AchievementPreviewItem?)?.achievement
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier.padding(16.dp)
        ) {
            TopBarView(
                onBackClick = onBackClick,
                onActionsClick = {
                    // Sharing is hidden only for an achievement that is not earned yet
                    if (achievement?.hasEarned != false) {
                        IconButton(
                            modifier = Modifier.testTag("Share Icon"),
                            onClick = onShareClick
                        ) {
                            Icon(
                                imageVector = Icons.Default.Share,
                                contentDescription = null
                            )
                        }
                    }
                }
            )
            if (achievement != null) {
                AchievementContent(achievement)
            }
        }
        if (achievementState != null &&
            achievementState is ChartState.ChartStateLoaded ||
            shareState is ChartState.ChartStateLoaded
        ) {
            ImpactWrapFullScreenLoader()
        }
        ShowShareErrorDialog(shareState, navigator)
    }
}

@Composable
private fun AchievementContent(
    achievement: Achievement,
    modifier: Modifier = Modifier
) {
    // Written from the title's layout pass, so the first frame uses 0 and the content is taller
    // until the measured height arrives; if the title is never shown it stays 0.
    var titleHeight by remember { mutableIntStateOf(0) }
    // BoxWithConstraints supplies the viewport's maxHeight, from which the title height is
    // subtracted below.
    BoxWithConstraints {
        Column(
            modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The callback receives the title's height in pixels, which is converted to dp below
            // with the current density.
            AchievementTitle(achievement) {
                titleHeight = it
            }
            // Takes at least the height that is left below the title
            val maxHeightModifier = Modifier
                .fillMaxWidth()
                .heightIn(min = this@BoxWithConstraints.maxHeight - with(LocalDensity.current) { titleHeight.toDp() })
            // With at least the remaining height and SpaceBetween, the image sits at the top and
            // the texts at the bottom. For example, a maxHeight of 800dp and a 60px title at
            // density 2 (30dp) give a minimum of 770dp.
            Column(
                maxHeightModifier,
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                AchievementImage(achievement, Modifier.aspectRatio(1f))

                Column {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 48.dp),
                        text = achievement.data.title,
                        style = AppTypography.headline,
                        textAlign = TextAlign.Center
                    )
                    Spacer(Modifier.size(8.dp))
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 48.dp),
                        text = achievement.data.description,
                        style = AppTypography.body,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

@Composable
fun AchievementImage(achievement: Achievement, modifier: Modifier = Modifier) {
    Box(
        modifier,
        contentAlignment = Alignment.Center
    ) {
        imageWithLoaderUrl(
            url = achievement.data.media.takeIf { it.isNotEmpty() }?.first()?.url,
            modifier = Modifier
                .padding(horizontal = 50.dp)
                .aspectRatio(1f),
            colorFilter = if (achievement.hasEarned) {
                null
            } else {
                ColorFilter.colorMatrix(
                    ColorMatrix()
                        .apply { setToSaturation(0f) }
                )
            },
            alpha = if (achievement.hasEarned) 1f else 0.5f,
            contentScale = ContentScale.Crop
        )

        // The ring is drawn only when a progress rate exists and its fraction is not exactly 1f,
        // so 0.4f shows a ring and 1f or a null rate shows none.
        achievement.progressRate?.fraction
            ?.takeIf { it != 1f }
            ?.let {
                ImpactWrapCircularProgressBar(
                    progress = it,
                    modifier = Modifier.testTag("Achievement Progress")
                )
            }
    }
}

@Composable
private fun AchievementTitle(
    achievement: Achievement,
    onHeightMeasured: (height: Int) -> Unit
) {
    val context = LocalContext.current
    val earnedAt = achievement.earnedAtLocal
    if (achievement.hasEarned && earnedAt != null) {
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                    append(achievement.gymName)
                }
                append(stringResource(ResourceStrings.BY))
                append(formatDateTime(earnedAt, context))
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 48.dp)
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // Called on every layout pass, so the parent's state follows any change in the
                    // title's height, such as a change in width or font size.
                    onHeightMeasured(placeable.height)
                    layout(placeable.width, placeable.height) {
                        placeable.place(0, 0)
                    }
                },
            style = AppTypography.headline,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
private fun ShowShareErrorDialog(
    shareState: ChartState<*>,
    navigator: Navigator
) {
    // Every state other than an error, including the loading state used when no share state is
    // given, shows no dialog.
    if (shareState !is ChartState.ChartStateError) {
        return
    }
    val errorDescription = shareState.error.draneLioDescription()
    ImpactWrapDialog(
        data = shareState.error.javaClass.name,
        title = errorDescription.title ?: stringResource(DialogStringResources.errorTitle),
        description = errorDescription.description,
        buttonText = stringResource(CommonStringResources.dialogButton),
        onDismissRequest = {
            navigator.navigateBack()
        },
        onButtonClick = {
            navigator.navigateBack()
        }
    )
}

/** The achievement details screen's content, as the screen and its previews call it. */
object AchievementDetailsScreen {
    /**
     * [achievementState] carries the [AchievementPreviewItem], [tooltipState] the share; the
     * first action goes back, the second shares, and [onEvent] takes the screen's navigation.
     */
    @Composable
    fun ShowAchievementScreen(
        achievementState: ChartState<Any?>?,
        tooltipState: ChartState<Any?>?,
        onFirstAction: () -> Unit,
        onSecondAction: () -> Unit,
        onEvent: (navigation.instructions.NavigationInstruction) -> Unit,
    ) = AchievementScreen(
        achievementState = achievementState,
        shareState = tooltipState ?: ChartState.ChartStateLoading(null),
        navigator = object : Navigator {
            // Forwards each navigation instruction given to this adapter to onEvent, so the screen
            // holds no navigation logic of its own.
            override fun navigate(navigationInstruction: navigation.instructions.NavigationInstruction) =
                onEvent(navigationInstruction)
        },
        onBackClick = onFirstAction,
        onShareClick = onSecondAction,
    )
}
