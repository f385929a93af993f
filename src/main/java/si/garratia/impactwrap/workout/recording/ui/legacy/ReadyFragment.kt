/*
 * Shows the pre-workout screen as a Compose view. onCreateView fetches the activity-scoped
 * WorkoutViewModel before returning the ComposeView, so the composable can read it. The composable
 * collects the workout state and the watch-connection flow, then passes both to ReadyDisplay with
 * three callbacks: go back through the activity's back dispatcher, open this app's system settings
 * page, or start an activity on the remote device. The screen-open event is logged once the view
 * exists.
 */
package si.garratia.impactwrap.workout.recording.ui.legacy

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.analytics.events.logParams
import app.workout2.WorkoutViewModel
import ui.ready.readyDisplay as ReadyDisplay
import activity.ActivityStarter
import injection.InjectedFragment
import si.garratia.kotlinova.ui.components.StatefulFragment
import androidx.wear.remote.interactions.RemoteActivityHelper

/**
 * [ReadyFragment] is displayed before the workout and shows the workout data along with the connection state of
 * the remote device.
 */
@InjectedFragment
class ReadyFragment(
    private val viewModelFactory: ViewModelFactory,
    private val analytics: Analytics,
    private val remoteActivityHelper: RemoteActivityHelper,
) : StatefulFragment(), HasParams {
    /**
     * Must be assigned in onCreateView before composition reads it. Taken from the activity's
     * ViewModelProvider, so fragments of the same activity share one instance.
     */
    lateinit var viewModel: WorkoutViewModel

    var isReady: Boolean = true
        private set

    override fun getScreenEvent(): ScreenEvent.WorkoutReadyOpen =
        ScreenEvent.WorkoutReadyOpen

    @Composable
    private fun ComposeContent() {
        // Draws nothing while the workout state is null, and recomposes once a value arrives.
        val workoutData = viewModel.workoutState.collectAsState().value ?: return
        // Counts as not connected until the flow emits its first value.
        val isWatchConnected = viewModel.connectionInfo.collectAsState(initial = false).value
        ReadyDisplay(
            workoutData, isWatchConnected,
            { activity?.onBackPressedDispatcher?.onBackPressed() },
            {
                // Builds a package: URI from this app's own package name, so the system opens this
                // app's details page.
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(this)
                }
            },
            activity = ActivityStarter { remoteActivityHelper.startRemoteActivity(it) }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(WorkoutViewModel::class.java)

        val context = requireContext()

        return ComposeView(context).apply {
            setContent {
                ComposeContent()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every view creation, so a view recreated from the back stack logs the screen
        // event again.
        analytics.logParams(screenEvent)

        isReady = true
    }
    private val title: String = ""

    private val message: String = ""
}
