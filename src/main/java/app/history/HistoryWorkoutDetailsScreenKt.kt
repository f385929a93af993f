/*
 * Renders the history workout details screen in Jetpack Compose, and opts in to
 * ExperimentalMaterialApi because the Material pull-to-refresh APIs require it. A full-screen box
 * draws an animated background, then a pull-to-refresh scrolling column with the summary, title
 * and notes editing, charts, leaderboard preview and delete action, then overlays such as the
 * refresh indicator, a blocking loader and dialogs. State comes in as Outcome wrappers for
 * details, title, notes, delete and the new-workout result, and every user action goes back up
 * through callbacks, so nothing here changes those outcomes. When a summary has a gymDisplay the
 * palette flips: brandPrimary becomes the background and the theme background color becomes the
 * content color. Local UI state is kept small: dialog visibility flags, a one-shot analytics flag
 * and focus requesters.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.history

import app.ui.android.findActivity
import app.analytics.Analytics
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import breakdown.WorkoutBreakdown
import app.workout.chart.ChartType
import app.components.CircularImageOrInitial as Avatar
import app.components.ImpactWrapButton
import components.ImpactWrapTextField
import app.components.ImpactWrapFullScreenLoader as LoadingIndicator
import app.components.PullRefreshIndicator as RefreshIndicator
import app.components.ImpactWrapDialog as SimpleDialog
import app.error3.commonDescription
import app.navigation.history.HistoryWorkoutDetailsKey
import app.navigation.history.MoveToTopOrReplace
import navigation.instructions.navigateBack
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import launcher.WorkoutDetailsLauncher
import reactions.firstReactionUser
import app.navigation.Navigator
import app.common.HistoryLoadType as LoadingStyle
import app.common.ChartState as Outcome
import si.garratia.impactwrap.api.model.data.LeaderboardUser
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import stats.buildSortedStats
import workouthistory.ui.util.FeedbackCard as WorkoutFeedback
import workouthistory.ui.util.WorkoutIconsStats as WorkoutStatList
import workouthistory.ui.util.WorkoutParametersDescriptionsRow as WorkoutSummaryStats
import summaryui.formatAchievedWith
import app.workout.chart2.WorkoutScoreChart as WorkoutDetailChart
import timing.timingDescription as buildSummaryStats
import app.history.HistoryWorkoutDetailsState as WorkoutDetailsState
import app.history.HistoryProgressState as NewWorkoutState
import app.history.HistoryCongratulationsDialog as NewWorkoutDialog
import si.garratia.impactwrap.workout.data.model.HeartRateData
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import topbar.TopBar
import app.util.formatDateWithTime
import app.util.parseColorOrNull
import app.workouthistory.error.workoutHistoryErrorDescription
import si.garratia.impactwrap.R
import si.garratia.impactwrap.R as CommonR
import si.garratia.impactwrap.R as CoreR

/**
 * Fallback avatar fills for users without a profile image, picked by position in the preview.
 * LeaderboardPreview shows at most three users, so the index stays within 0..2.
 */
private val rankColors = listOf(ThemeColors.infoBlue, ThemeColors.warningOrange, ThemeColors.hintGray)

@Composable
internal fun HandleAnalyticsReporting(
    detailsOutcome: Outcome<WorkoutDetailsState>,
    analytics: Analytics,
    workoutId: String,
) {
    // The flag is saveable, so it survives rotation and state restoration, and the leaderboard
    // event is sent at most once for the life of this saved state.
    val reported = rememberSaveable { mutableStateOf(false) }
    // Only the ChartStateLoading variant is inspected here, and the summary is read from that
    // variant's data.
    if (detailsOutcome is Outcome.ChartStateLoading) {
        val summary = detailsOutcome.data.workoutSummary
        if (summary?.leaderboard != null && !reported.value) {
            // Keyed on workoutId. Once reported becomes true, the surrounding if fails on the next
            // recomposition, the effect leaves composition and is not relaunched.
            LaunchedEffect(workoutId) {
                analytics.trackEvent("class_leaderboard_available")
                reported.value = true
            }
        }
    }
}

@Composable
private fun HandleDeleteDialog(
    showDialog: Boolean,
    onShowDialogChange: (Boolean) -> Unit,
    onDelete: () -> Unit,
) {
    // Strings are resolved only while the dialog is visible. Visibility is owned by the caller and
    // changed only through onShowDialogChange.
    if (showDialog) {
        val title = stringResource(R.string.delete_workout)
        val message = stringResource(R.string.delete_workout_message)
        val dismissText = stringResource(CommonR.string.cancel)
        val confirmText = stringResource(CommonR.string.delete)
        SimpleDialog(
            true,
            title,
            message,
            confirmText,
            {
                // Confirming starts the deletion and also closes the dialog. Dismissing only
                // closes it.
                onDelete()
                onShowDialogChange(false)
            },
            dismissText,
            { onShowDialogChange(false) },
        )
    }
}

@Composable
private fun HandleNewWorkoutState(
    newWorkoutOutcome: Outcome<NewWorkoutState>,
    onNewWorkoutFinished: () -> Unit,
    onNewWorkoutDismiss: () -> Unit,
) {
    // If shouldInviteUser is true, both callbacks are called straight from composition rather than
    // inside an effect, and the goal dialog is skipped. Otherwise the dialog appears only when
    // goalState is non-null.
    val info = newWorkoutOutcome.data?.goalState
    if (newWorkoutOutcome.data?.shouldInviteUser == true) {
        onNewWorkoutFinished()
        onNewWorkoutDismiss()
    } else if (info != null) {
        NewWorkoutDialog(info, onNewWorkoutDismiss)
    }
}

@Composable
internal fun HandleStatusBarColor(
    detailsOutcome: Outcome<WorkoutDetailsState>?,
    key: HistoryWorkoutDetailsKey,
    navigator: Navigator,
) {
    // SideEffect runs after every successful composition. hasGymDisplay is null while there is no
    // summary, and then nothing happens. If the loaded workout's gym status differs from the key,
    // the screen is re-navigated with a copied key. For example, with key.isGymWorkout false and a
    // summary that has a gymDisplay, the new key carries isGymWorkout true. Once the key passed in
    // matches, the check does nothing.
    SideEffect {
        val hasGymDisplay = detailsOutcome?.data?.workoutSummary?.let { it.gymDisplay != null }
        if (hasGymDisplay != null && hasGymDisplay != key.isGymWorkout) {
            navigator.navigate(MoveToTopOrReplace(key.copy(isGymWorkout = hasGymDisplay)))
        }
    }
}

@Composable
private fun HistoryTopBar(
    hasSummary: Boolean,
    onBack: () -> Unit,
    color: Color,
    isOwnWorkout: Boolean,
    hasLeaderboard: Boolean,
    openLeaderboard: () -> Unit,
    onActionClick: () -> Unit,
) {
    // The leaderboard icon appears only when the summary carries a leaderboard. The overflow
    // action appears only for the user's own workout with a loaded summary. Both icons are tinted
    // with the current content color.
    TopBar(onBack) {
        if (hasLeaderboard) {
            IconButton(onClick = openLeaderboard, modifier = Modifier.size(32.dp)) {
                Icon(painterResource(R.drawable.ic_leaderboard), contentDescription = null, tint = color)
            }
        }
        if (hasSummary && isOwnWorkout) {
            IconButton(onClick = onActionClick, modifier = Modifier) {
                Icon(painterResource(R.drawable.ic_more), contentDescription = null, tint = color)
            }
        }
    }
}

@Composable
internal fun HistoryWorkoutDetailsContent(
    detailsOutcome: Outcome<WorkoutDetailsState>?,
    titleOutcome: Outcome<HistoryTitleState>?,
    notesOutcome: Outcome<HistoryNotesState>?,
    deleteOutcome: Outcome<*>?,
    newWorkoutOutcome: Outcome<NewWorkoutState>?,
    showTemplateDetails: Boolean,
    onBack: () -> Unit,
    onDeleteConfirm: () -> Unit,
    onNoteChange: (String) -> Unit,
    onSave: () -> Unit,
    onNotesEditingChange: (Boolean) -> Unit,
    onRefresh: () -> Unit,
    openHeartRateChart: () -> Unit,
    handleOpenChartDialog: (HeartRateData) -> Unit,
    onNewWorkoutDismiss: () -> Unit,
    onTitleChange: (String) -> Unit,
    onTitleEditToggle: () -> Unit,
    openLeaderboard: () -> Unit,
    onActionClick: () -> Unit,
    launcher: WorkoutDetailsLauncher?,
    onNewWorkoutFinished: () -> Unit,
) {
    val focusManager = LocalFocusManager.current
    // Saveable, so an open delete confirmation reappears after rotation. WorkoutContent receives a
    // setter for it, which lets the delete button deep in the body open this dialog.
    val showDeleteDialog = rememberSaveable { mutableStateOf(false) }
    val progress = detailsOutcome as? Outcome.ChartStateLoaded
    // Refreshing is true only when detailsOutcome is the ChartStateLoaded variant with loadType
    // NORMAL. Any other load type still shows content, but without the spinner. The same
    // expression drives RefreshIndicator below.
    val pullRefreshState = rememberPullRefreshState(progress?.loadType == LoadingStyle.NORMAL, onRefresh)

    HandleDeleteDialog(showDeleteDialog.value, { showDeleteDialog.value = it }, onDeleteConfirm)

    // pointerInput is keyed on Unit, so the tap detector is not restarted on recomposition. Taps
    // consumed by child clickables never reach it.
    Box(
        Modifier
            .fillMaxSize()
            .pointerInput(Unit) {
                // Tapping outside a text field drops its focus
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
    ) {
        val state = detailsOutcome?.data
        val hasGymColors = state?.workoutSummary?.gymDisplay != null
        val targetBackground = if (hasGymColors) ThemeColors.brandPrimary else ThemeColors.background

        // The background is painted only once details data exists. animateColorAsState fades
        // between colors, for example from background to brandPrimary when a refresh reveals a
        // gymDisplay.
        if (state != null) {
            val backgroundColor = animateColorAsState(targetBackground, label = "Background")
            Canvas(Modifier.fillMaxSize()) {
                drawRect(backgroundColor.value)
            }
        }

        WorkoutContent(
            state,
            titleOutcome,
            notesOutcome,
            showTemplateDetails,
            onBack,
            onNoteChange,
            onSave,
            onNotesEditingChange,
            openHeartRateChart,
            handleOpenChartDialog,
            onTitleChange,
            onTitleEditToggle,
            { showDeleteDialog.value = it },
            openLeaderboard,
            onActionClick,
            launcher,
            hasGymColors,
            pullRefreshState,
        )

        // The indicator is pinned to the top center over the content. It is brandPrimary on gym
        // backgrounds and white otherwise.
        RefreshIndicator(
            progress?.loadType == LoadingStyle.NORMAL,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            if (hasGymColors) ThemeColors.brandPrimary else Color.White,
        )

        // Box draws later children above earlier ones, so this full-screen loader covers the
        // content while a notes save, title save or delete outcome is the ChartStateLoaded
        // variant.
        if (notesOutcome is Outcome.ChartStateLoaded || titleOutcome is Outcome.ChartStateLoaded || deleteOutcome is Outcome.ChartStateLoaded) {
            LoadingIndicator()
        }

        // The post-workout goal and invite handling runs only for the user's own workout, and only
        // after details have loaded.
        if (newWorkoutOutcome != null && state != null && state.isOwnWorkout) {
            HandleNewWorkoutState(newWorkoutOutcome, onNewWorkoutFinished, onNewWorkoutDismiss)
        }
    }
}

@Composable
fun LeaderboardPreview(
    achievedWith: ImmutableList<LeaderboardUser>,
    openLeaderboard: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Only the first three users get avatars and names, but achievedWith.size still passes the
    // full count. For example, with five users there are three avatars, up to three names, and a
    // count of 5.
    val topUsers = achievedWith.take(3)

    Row(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = openLeaderboard)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Avatars overlap each other
        Row(
            horizontalArrangement = Arrangement.spacedBy((-19).dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            topUsers.forEachIndexed { index, user ->
                Avatar(
                    user.profileImageUrl,
                    user.name,
                    Modifier
                        .size(40.dp)
                        .background(if (user.profileImageUrl != null) Color.Transparent else rankColors[index]),
                )
            }
        }

        Column(
            Modifier
                .padding(start = 16.dp)
                .weight(1f),
        ) {
            Text(
                stringResource(R.string.leaderboard),
                style = ThemeTypography.label.copy(color = ThemeColors.textSecondary),
            )

            // Names come only from users among the top three with a non-null uid. Users without a
            // uid are left out of the names but still counted in the total.
            val names = topUsers.filter { it.uid != null }.map { it.name }
            Text(
                formatAchievedWith(context, names, achievedWith.size),
                modifier = Modifier.padding(top = 4.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = ThemeTypography.small,
            )
        }
    }
}

@Composable
private fun NoteText(
    notesOutcome: Outcome<HistoryNotesState>?,
    isEditing: Boolean,
    focusRequester: FocusRequester,
    onFocusChanged: (Boolean) -> Unit,
    onNoteChange: (String) -> Unit,
    onEditingChange: (Boolean) -> Unit,
    color: Color,
) {
    // A missing outcome, or one without data, falls back to a default HistoryNotesState, so
    // rendering never waits for notes.
    val notes = notesOutcome?.data ?: HistoryNotesState()
    val text = notes.notesValue

    if (isEditing) {
        // The field shows an error state while the notes outcome is the ChartStateError variant.
        // Capitalization is set to sentences.
        ImpactWrapTextField(
            text,
            { onNoteChange(it) },
            Modifier
                .focusRequester(focusRequester)
                .onFocusChanged { onFocusChanged(it.isFocused) }
                .testTag("notesField"),
            isError = notesOutcome is Outcome.ChartStateError,
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        )

        // Keyed on Unit, so focus is requested once each time edit mode starts. This runs after
        // the field is composed, when the requester is attached to it.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    } else {
        // Outside edit mode, an empty note shows a clickable placeholder that enters edit mode. A
        // non-empty note is plain, non-clickable text.
        if (text.isEmpty()) {
            Text(
                stringResource(R.string.add_note),
                Modifier.clickable { onEditingChange(true) },
                color = ThemeColors.textSecondary,
            )
        } else {
            Text(text, color = color)
        }
    }
}

@Composable
private fun Notes(
    notesOutcome: Outcome<HistoryNotesState>?,
    onEditingChange: (Boolean) -> Unit,
    onNoteChange: (String) -> Unit,
    color: Color,
) {
    // One requester is shared with NoteText, so the Edit action and the text field target the same
    // field.
    val focusRequester = remember { FocusRequester() }
    val isFieldFocused = rememberSaveable { mutableStateOf(false) }
    // Edit mode is read from the notes state rather than kept locally, so it changes only when the
    // caller reacts to onEditingChange.
    val isEditing = (notesOutcome?.data ?: HistoryNotesState()).editMode

    Column(Modifier.padding(top = 56.dp)) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(R.string.notes), color = color, style = ThemeTypography.heading)

            if (!isEditing) {
                Text(
                    stringResource(CommonR.string.edit),
                    Modifier
                        .clickable {
                            onEditingChange(true)
                            // Right after onEditingChange(true), the text field may not be
                            // composed yet. Compose throws if an unattached FocusRequester is
                            // asked for focus, so the exception is swallowed, and NoteText's
                            // LaunchedEffect requests focus once the field exists.
                            try {
                                focusRequester.requestFocus()
                            } catch (e: Exception) {
                            }
                        }
                        .testTag("Edit"),
                    color = color,
                    style = ThemeTypography.button,
                )
            }
        }

        Spacer(Modifier.padding(top = 24.dp))

        NoteText(
            notesOutcome,
            isEditing,
            focusRequester,
            { isFieldFocused.value = it },
            onNoteChange,
            onEditingChange,
            color,
        )
    }
}

@Composable
internal fun OnBackHandler(
    navigator: Navigator,
    notesState: HistoryNotesState?,
    titleState: HistoryTitleState?,
) {
    // Plain remember, not saveable, so an open discard dialog is lost if the activity is
    // recreated.
    var showDiscardDialog by remember { mutableStateOf(false) }
    val hasUnsavedChanges = notesState?.notesChanged == true || titleState?.titleChanged == true

    // The handler is enabled only while notes or title have unsaved changes. Otherwise back
    // presses go to the normal dispatcher.
    BackHandler(hasUnsavedChanges) { showDiscardDialog = true }

    if (showDiscardDialog) {
        val title = stringResource(CommonR.string.discard_changes_title)
        val message = stringResource(CommonR.string.discard_changes_message)
        val dismissText = stringResource(CommonR.string.keep_editing)
        val confirmText = stringResource(CommonR.string.discard)
        // Confirming discards by navigating back through the navigator. Dismissing only hides the
        // dialog and keeps the edits.
        SimpleDialog(
            true,
            title,
            message,
            confirmText,
            { navigator.navigateBack() },
            dismissText,
            { showDiscardDialog = false },
        )
    }
}

@Composable
private fun OpenWorkoutDetails(
    summary: WorkoutSummary,
    isOwnWorkout: Boolean,
    color: Color,
    launcher: WorkoutDetailsLauncher?,
) {
    // externalId is copied into a local val so the isNullOrBlank check smart-casts it to non-null
    // inside the click lambda.
    val externalId = summary.externalId
    // The link is shown only for the user's own workout, when the summary reports external details
    // and has a non-blank external id.
    if (summary.hasExternalDetails && !externalId.isNullOrBlank() && isOwnWorkout) {
        val context = LocalContext.current
        val activity = LocalContext.current.findActivity() as ComponentActivity

        Text(
            stringResource(R.string.open_workout_details),
            Modifier
                .padding(bottom = 8.dp)
                .clickable { launcher?.createIntent(context, externalId)?.let { activity.startActivity(it) } },
            color = color,
            style = ThemeTypography.button,
        )
    }
}

@Composable
private fun SaveNoteButton(
    hasGymColors: Boolean,
    buttonColor: Color,
    enabled: Boolean,
    onSave: () -> Unit,
) {
    // The bar behind the button is brandPrimary for gym workouts and white otherwise.
    Box(
        Modifier
            .background(if (hasGymColors) ThemeColors.brandPrimary else Color.White)
            .padding(horizontal = 32.dp, vertical = 18.dp),
    ) {
        // The disabled state keeps onPrimary as its content color. It is enabled only when the
        // title or note has actually changed.
        ImpactWrapButton(
            onSave,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonColor,
                disabledContentColor = MaterialTheme.colors.onPrimary,
            ),
        ) {
            Text(stringResource(R.string.save))
        }
    }
}

@Composable
private fun ShowCharts(
    summary: WorkoutSummary,
    color: Color,
    openHeartRateChart: () -> Unit,
    handleOpenChartDialog: (HeartRateData) -> Unit,
) {
    // The heart-rate chart also gets the explanation callback. Both charts share the same
    // openHeartRateChart handler.
    WorkoutDetailChart(summary, color, openHeartRateChart, ChartType.HR, openHRExplanation = handleOpenChartDialog)
    WorkoutDetailChart(summary, color, openHeartRateChart, ChartType.IW_SCORE)
}

@Composable
private fun ColumnScope.ShowDeleteButton(onShowDeleteDialog: (Boolean) -> Unit) {
    // The ColumnScope receiver is needed for horizontal alignment. clip comes before clickable so
    // the ripple is rounded, and the padding after clickable enlarges the touch area inside the
    // clip.
    Text(
        stringResource(R.string.delete_workout),
        Modifier
            .padding(top = 56.dp)
            .align(Alignment.CenterHorizontally)
            .clip(RoundedCornerShape(6.dp))
            .clickable { onShowDeleteDialog(true) }
            .padding(8.dp),
        color = ThemeColors.errorRed,
        style = ThemeTypography.button,
    )
}

@Composable
internal fun ShowDeleteErrorDialog(deleteOutcome: Outcome<*>) {
    // Nothing is shown unless the delete outcome is the ChartStateError variant. The message comes
    // from the error's common description.
    if (deleteOutcome !is Outcome.ChartStateError) {
        return
    }

    SimpleDialog(
        deleteOutcome.error,
        stringResource(CommonR.string.error_title),
        deleteOutcome.error.commonDescription().description,
        stringResource(CoreR.string.ok),
    )
}

@Composable
internal fun ShowLoadingErrorDialog(
    detailsOutcome: Outcome<*>,
    navigator: Navigator,
) {
    if (detailsOutcome !is Outcome.ChartStateError) {
        return
    }

    // The title falls back to the generic error title when the history error description has none.
    val errorText = detailsOutcome.error.workoutHistoryErrorDescription()
    val name = detailsOutcome.error.javaClass.name
    val title = errorText.title ?: stringResource(CommonR.string.error_title)
    val message = errorText.description
    val confirmText = stringResource(CoreR.string.ok)

    // Both confirm and dismiss navigate back, so a failed details load always leaves the screen.
    SimpleDialog(
        name,
        title,
        message,
        confirmText,
        { navigator.navigateBack() },
        onDismiss = { navigator.navigateBack() },
    )
}

@Composable
private fun RowScope.TitleText(
    color: Color,
    isEditable: Boolean,
    onEditToggle: () -> Unit,
    focusRequester: FocusRequester,
    onTitleChange: (String) -> Unit,
    onDone: () -> Unit,
    titleOutcome: Outcome<HistoryTitleState>?,
) {
    // A default HistoryTitleState is used when there is no title outcome, which gives an empty
    // title that is not in edit mode.
    val title = titleOutcome?.data ?: HistoryTitleState()
    val isEditing = title.editMode
    val text = title.titleValue

    if (!isEditing) {
        Text(
            text,
            Modifier.weight(1f),
            color = color,
            style = MaterialTheme.typography.h5,
        )

        // The edit icon is shown only when the workout is the user's own. The same onEditToggle
        // both opens edit mode here and closes it from the close icon.
        if (isEditable) {
            Icon(
                painterResource(R.drawable.ic_edit),
                "edit title",
                Modifier
                    .padding(8.dp)
                    .clickable(onClick = onEditToggle),
                tint = color,
            )
        }
    } else {
        // The IME Done action calls onDone, which WorkoutHistoryDetailsBody wires to onSave. The
        // field shows an error while the title outcome is the ChartStateError variant.
        ImpactWrapTextField(
            text,
            { onTitleChange(it) },
            Modifier
                .focusRequester(focusRequester)
                .weight(1f),
            isError = titleOutcome is Outcome.ChartStateError,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
        )

        Icon(
            painterResource(R.drawable.ic_close),
            "close edit title",
            Modifier
                .padding(8.dp)
                .clickable(onClick = onEditToggle),
            tint = color,
        )

        // Focus is requested once on entering edit mode, after the field has attached the
        // requester.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
        }
    }
}

@Composable
private fun WorkoutContent(
    state: WorkoutDetailsState?,
    titleOutcome: Outcome<HistoryTitleState>?,
    notesOutcome: Outcome<HistoryNotesState>?,
    showTemplateDetails: Boolean,
    onBack: () -> Unit,
    onNoteChange: (String) -> Unit,
    onSave: () -> Unit,
    onNotesEditingChange: (Boolean) -> Unit,
    openHeartRateChart: () -> Unit,
    handleOpenChartDialog: (HeartRateData) -> Unit,
    onTitleChange: (String) -> Unit,
    onTitleEditToggle: () -> Unit,
    onShowDeleteDialog: (Boolean) -> Unit,
    openLeaderboard: () -> Unit,
    onActionClick: () -> Unit,
    launcher: WorkoutDetailsLauncher?,
    hasGymColors: Boolean,
    pullRefreshState: PullRefreshState,
) {
    val notes = notesOutcome?.data ?: HistoryNotesState()
    val title = titleOutcome?.data ?: HistoryTitleState()
    // The content color is the inverse of the screen background: the theme background color on gym
    // workouts and brandPrimary otherwise.
    val contentColor = if (hasGymColors) ThemeColors.background else ThemeColors.brandPrimary

    Column {
        // weight(1f) gives the scrolling column the remaining height, so the save bar stays pinned
        // at the bottom outside the scroll. pullRefresh wraps verticalScroll so it receives the
        // nested overscroll from the scrolling content.
        Column(
            Modifier
                .weight(1f)
                .pullRefresh(pullRefreshState)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
        ) {
            HistoryTopBar(
                state?.workoutSummary != null,
                onBack,
                contentColor,
                state != null && state.isOwnWorkout,
                state?.workoutSummary?.leaderboard != null,
                openLeaderboard,
                onActionClick,
            )

            if (state != null) {
                WorkoutHistoryDetailsBody(
                    state,
                    titleOutcome,
                    notesOutcome,
                    contentColor,
                    showTemplateDetails,
                    onTitleEditToggle,
                    onNotesEditingChange,
                    openHeartRateChart,
                    handleOpenChartDialog,
                    onShowDeleteDialog,
                    onSave,
                    onNoteChange,
                    onTitleChange,
                    launcher,
                    openLeaderboard,
                )
            }
        }

        // The save bar appears while either notes or title is in edit mode. It is enabled only if
        // either has changed, and it is colored with the gym's color when one parses.
        if (state != null && (notes.editMode || title.editMode)) {
            SaveNoteButton(
                hasGymColors,
                gymColorOrDefault(state.workoutSummary),
                notes.notesChanged || title.titleChanged,
                onSave,
            )
        }
    }
}

@Composable
private fun ColumnScope.WorkoutHistoryDetailsBody(
    state: WorkoutDetailsState,
    titleOutcome: Outcome<HistoryTitleState>?,
    notesOutcome: Outcome<HistoryNotesState>?,
    color: Color,
    showTemplateDetails: Boolean,
    onTitleEditToggle: () -> Unit,
    onNotesEditingChange: (Boolean) -> Unit,
    openHeartRateChart: () -> Unit,
    handleOpenChartDialog: (HeartRateData) -> Unit,
    onShowDeleteDialog: (Boolean) -> Unit,
    onSave: () -> Unit,
    onNoteChange: (String) -> Unit,
    onTitleChange: (String) -> Unit,
    launcher: WorkoutDetailsLauncher?,
    openLeaderboard: () -> Unit,
) {
    // Without a summary, the body returns early and draws nothing, leaving only the top bar.
    val summary = state.workoutSummary ?: return

    val context = LocalContext.current
    val hasGymColors = summary.gymDisplay != null

    Text(
        summary.localStartDate.formatDateWithTime(context),
        Modifier.padding(bottom = 8.dp),
        color = color,
        style = ThemeTypography.body,
    )

    WorkoutTitle(summary, onTitleEditToggle, titleOutcome, onTitleChange, onSave, state.isOwnWorkout)

    OpenWorkoutDetails(summary, state.isOwnWorkout, color, launcher)

    WorkoutSummaryStats(buildSummaryStats(summary, context), color)

    // No preview is shown when achievedWith is null or empty.
    val bestAchievements = state.achievedWith
    if (bestAchievements != null && bestAchievements.isNotEmpty()) {
        LeaderboardPreview(
            state.achievedWith!!.toImmutableList(),
            openLeaderboard,
            Modifier.padding(top = 16.dp),
        )
    }

    WorkoutStatList(summary.buildSortedStats(context, false, false).toImmutableList(), color)

    WorkoutFeedback(
        summary.otherComment,
        color,
        hasGymColors,
        summary.reactions?.toImmutableMap(),
        summary.reactions?.firstReactionUser(),
    )

    // Notes, like the delete button below, are shown only for the user's own workout.
    if (state.isOwnWorkout) {
        Notes(notesOutcome, onNotesEditingChange, onNoteChange, color)
    }

    ShowCharts(summary, color, openHeartRateChart, handleOpenChartDialog)

    // Only templates that the mobile app does not render itself get a breakdown here
    val detailTemplate = summary.workoutTemplate
    val template = if (detailTemplate != null && detailTemplate.mobileRender?.hideExercises == true) {
        detailTemplate
    } else {
        null
    }

    // Whether the breakdown expands template details is decided by the caller through
    // showTemplateDetails.
    if (template != null) {
        WorkoutBreakdown(
            template.segment,
            template.type,
            showTemplateDetails,
            hasGymColors,
            Modifier.padding(top = 42.dp),
        )
    }

    if (state.isOwnWorkout) {
        ShowDeleteButton(onShowDeleteDialog)
    }
}

@Composable
private fun WorkoutTitle(
    summary: WorkoutSummary,
    onEditToggle: () -> Unit,
    titleOutcome: Outcome<HistoryTitleState>?,
    onTitleChange: (String) -> Unit,
    onDone: () -> Unit,
    isEditable: Boolean,
    modifier: Modifier = Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    // This repeats the content color rule from WorkoutContent, so the title matches the rest of
    // the body on both palettes.
    val color = if (summary.gymDisplay != null) ThemeColors.background else ThemeColors.brandPrimary

    Row(
        modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TitleText(color, isEditable, onEditToggle, focusRequester, onTitleChange, onDone, titleOutcome)
    }
}

/**
 * Color of the gym the workout was done in, or the brand color when it has none or it cannot be parsed.
 */
private fun gymColorOrDefault(summary: WorkoutSummary?): Color {
    // A missing summary, gymDisplay or color string, or a string that fails to parse, gives
    // brandPrimary. A parsed value is converted to Int and read by Color(Int) as a packed ARGB
    // color.
    val hex = summary?.gymDisplay?.color
    val parsed = hex?.parseColorOrNull()
    return if (parsed != null) Color(parsed.toInt()) else ThemeColors.brandPrimary
}
