/*
 * Renders the screen shown before a workout starts: a top bar with a back button, an optional
 * heart-rate sensor status and an optional download button, followed by centered info whose swipe
 * behavior depends on the workout data. readyDisplay owns two remembered flags that decide whether
 * the download dialog or the permission dialog is composed. Click callbacks passed down to the top
 * bar set these flags to true, and the dialogs' dismiss callbacks set them back to false. Data
 * flows one way, from WorkoutData into the private composables. The only outward effects are the
 * onBack and openSettings callbacks and a browser intent started through the optional
 * ActivityStarter.
 */
package ui.ready

import activity.ActivityStarter
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.bluetooth.HrmSensorController
import app.components.ImpactWrapDialog
import app.res.StringIds
import app.workout3.HrDataReading
import app.workout3.WorkoutData
import resources.DialogDrawables
import app.resources2.DialogStringResources
import sensor.ConnectionState
import si.garratia.impactwrap.common.view.BatteryView
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise
import theme.AppColors as ThemeColors
import theme.ThemeTypography as ThemeTextStyles
import kotlin.math.roundToInt
import wear.WearAppStrings

@Composable
private fun showDialogs(
    showDownloadDialog: Boolean,
    activity: ActivityStarter?,
    showPermissionDialog: Boolean,
    onDownloadDismiss: () -> Unit,
    onOpenSettings: () -> Unit,
    onPermissionDismiss: () -> Unit,
) {
    // Each dialog is composed only while its own flag is true, so both can appear in the same pass
    // if both flags are set.
    if (showDownloadDialog) {
        showDownloadWearAppDialog(activity, onDownloadDismiss)
    }
    // The permission dialog's confirm action opens settings and then hides the dialog, while its
    // dismiss action only hides it. The labels shown depend on how ImpactWrapDialog maps these
    // callbacks.
    if (showPermissionDialog) {
        showOpenPermissionDialogAndSettings(
            onDismiss = onPermissionDismiss,
            onConfirm = { onOpenSettings(); onPermissionDismiss() },
        )
    }
}

@Composable
private fun showDownloadWearAppDialog(activity: ActivityStarter?, onDismiss: () -> Unit) {
    // The URL is read here during composition because stringResource is composable and cannot be
    // called inside the non-composable onConfirm lambda.
    val url = stringResource(DialogStringResources.downloadWearAppUrl)
    // Confirming builds an ACTION_VIEW intent with CATEGORY_BROWSABLE, so only apps that can open
    // web links handle it. If activity is null, nothing is launched, but onDismiss still runs, so
    // the dialog closes either way.
    ImpactWrapDialog(
        tag = true,
        titleText = stringResource(WearAppStrings.title),
        bodyText = stringResource(WearAppStrings.message),
        confirmText = stringResource(DialogStringResources.confirmDownload),
        onConfirm = {
            val browserIntent = Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setData(Uri.parse(url))
            activity?.startActivity(browserIntent)
            onDismiss()
        },
        dismissText = stringResource(DialogStringResources.cancelDownload),
        onDismiss = onDismiss,
    )
}

@Composable
private fun showHeartRateSensorStats(
    sensorState: HrmSensorController.SensorState,
    hrValue: Int?,
    onClick: () -> Unit,
) {
    // The connection state picks the color, the label, whether the row is clickable and whether
    // the live heart-rate value is shown.
    val state = sensorState.connectionState

    // Orange marks the states that still need something to happen (connecting, or a missing
    // permission), blue means connected, and the dark text color means off. This when has no else
    // branch, so a new ConnectionState value will not compile until it is mapped here and in the
    // label below.
    val color = when (state) {
        ConnectionState.CONNECTING,
        ConnectionState.MISSING_PERMISSION,
        -> ThemeColors.highlightOrange

        ConnectionState.CONNECTED -> ThemeColors.accentBlue
        ConnectionState.OFF -> ThemeColors.textDark
    }

    // The row is clickable only when the permission is missing. Its onClick is the top bar's
    // onPermissionClick, which raises the permission dialog in readyDisplay, so taps in any other
    // state do nothing.
    val modifier = Modifier.let {
        if (state == ConnectionState.MISSING_PERMISSION) it.clickable(onClick = onClick) else it
    }

    Row(verticalAlignment = Alignment.CenterVertically, modifier = modifier) {
        Icon(
            modifier = Modifier.padding(start = 16.dp).size(40.dp),
            painter = painterResource(DialogDrawables.sensorIconDefault),
            contentDescription = "sensor status",
            tint = color,
        )
        Column {
            Text(
                text = when (state) {
                    ConnectionState.CONNECTING -> stringResource(DialogStringResources.connectingLabel)
                    ConnectionState.MISSING_PERMISSION -> stringResource(DialogStringResources.missingPermissionLabel)
                    ConnectionState.CONNECTED -> stringResource(DialogStringResources.connectedLabel)
                    ConnectionState.OFF -> stringResource(DialogStringResources.offLabel)
                },
                style = ThemeTextStyles.body.copy(color = color),
            )
            // Battery text and icon are shown for every connection state, including OFF, using
            // whatever percentage the sensor state holds.
            showSensorBatteryLevel(sensorState.batteryPercentage)
        }

        // The second icon and the live heart-rate number appear only while the sensor is
        // connected.
        if (state == ConnectionState.CONNECTED) {
            Icon(
                modifier = Modifier.padding(start = 16.dp).size(32.dp),
                painter = painterResource(DialogDrawables.sensorIconConnected),
                contentDescription = "sensor status",
                tint = color,
            )
            // A reading of 0 is treated like no reading: null or 0 both show the noValue
            // placeholder, while 72 shows "72".
            Text(
                text = hrValue?.takeIf { it != 0 }?.toString()
                    ?: stringResource(DialogStringResources.noValue), modifier = Modifier.padding(start = 4.dp),
                style = ThemeTextStyles.caption,
            )
        }
    }
}

@Composable
private fun showOpenPermissionDialogAndSettings(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // The lambdas only forward to the callbacks from showDialogs, where confirm opens settings and
    // then hides the dialog.
    ImpactWrapDialog(
        tag = "1",
        titleText = stringResource(DialogStringResources.permissionTitle),
        bodyText = stringResource(DialogStringResources.permissionMessage),
        confirmText = stringResource(StringIds.openSettings),
        onConfirm = { onConfirm() },
        dismissText = stringResource(DialogStringResources.permissionDismiss),
        onDismiss = { onDismiss() },
    )
}

/**
 * Ready state display (before workout starts)
 */
@Composable
public fun readyDisplay(
    workoutData: WorkoutData,
    showDownloadAction: Boolean,
    onBack: () -> Unit,
    openSettings: () -> Unit,
    modifier: Modifier = Modifier,
    activity: ActivityStarter? = null,
) {
    // remember keeps these flags across recompositions but not across activity recreation, so an
    // open dialog closes after, for example, a rotation.
    var showDownloadDialog by remember { mutableStateOf(false) }
    var showPermissionDialog by remember { mutableStateOf(false) }

    // Dialog visibility is driven purely by the two flags above, and the dismiss lambdas are the
    // only code that resets them.
    showDialogs(
        showDownloadDialog,
        activity,
        showPermissionDialog,
        onDownloadDismiss = { showDownloadDialog = false },
        onOpenSettings = openSettings,
        onPermissionDismiss = { showPermissionDialog = false },
    )

    Column(
        modifier = modifier.fillMaxWidth().background(ThemeColors.neutralBlack).padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        showReadyTopBar(
            onBack = onBack,
            hrmSensorMac = workoutData.hrmSensorMac,
            hrSensorState = workoutData.hrSensorState,
            heartRateData = workoutData.heartRateData,
            showDownloadButton = showDownloadAction,
            onPermissionClick = { showPermissionDialog = true },
            onDownloadClick = { showDownloadDialog = true },
        )

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Swiping in the center area is enabled only when the impact sensor reports CONNECTED.
            CenterInfo(isSwipeEnabled = workoutData.impactSensorState.connectionState == ConnectionState.CONNECTED)
            // The bottom swipe is disabled for open-ended exercises and enabled for every other
            // template.
            BottomInfo(isSwipeEnabled = !workoutData.processedTemplate.template.isOpenEndedExercise())
        }
    }
}

@Composable
private fun showReadyTopBar(
    onBack: () -> Unit,
    hrmSensorMac: String?,
    hrSensorState: HrmSensorController.SensorState?,
    heartRateData: HrDataReading?,
    showDownloadButton: Boolean,
    onPermissionClick: () -> Unit,
    onDownloadClick: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The "GoBack" test tag lets UI tests find the back button, which has no content
        // description.
        IconButton(
            onClick = onBack,
            modifier = Modifier.testTag("GoBack"),
        ) {
            Icon(painter = painterResource(DialogDrawables.backNarrow), contentDescription = null)
        }

        // Sensor stats need both a paired MAC and a state. heartRateData may still be null, which
        // arrives as a null hrValue and shows the placeholder.
        if (hrmSensorMac != null && hrSensorState != null) {
            showHeartRateSensorStats(hrSensorState, heartRateData?.hrValue, onPermissionClick)
        }

        // The weighted Spacer takes all the remaining width, pushing the download button to the
        // right end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // The download button appears only when readyDisplay received showDownloadAction as true.
        // Clicking it sets showDownloadDialog.
        if (showDownloadButton) {
            IconButton(
                onDownloadClick,
                modifier = Modifier.background(ThemeColors.surfaceTint, CircleShape).size(40.dp),
            ) {
                Icon(painter = painterResource(DialogDrawables.download), contentDescription = null)
            }
        }
    }
}

@Composable
private fun showSensorBatteryLevel(batteryLevel: Float?) {
    Row(
        modifier = Modifier.padding(top = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // batteryLevel is treated as a fraction: 0.734 becomes 73.4, rounds to 73 and is formatted
        // with StringIds.batteryPercent. A null level shows the noValue placeholder instead.
        Text(
            text = batteryLevel?.let {
                stringResource(StringIds.batteryPercent, (it * 100).roundToInt())
            } ?: stringResource(DialogStringResources.noValue),
            style = ThemeTextStyles.label,
        )
        // The factory runs once to create the BatteryView, and update runs again when batteryLevel
        // changes. update passes the raw fraction, not the ×100 value, and draws a null level as
        // 0f, i.e. empty.
        AndroidView(
            factory = { context ->
                BatteryView(context).apply {
                    setEnabledColor(true)
                }
            },
            modifier = Modifier.padding(start = 8.dp).height(20.dp).width(10.dp),
            update = { view ->
                view.setFilledPercentage(batteryLevel ?: 0f)
            },
        )
    }
}
