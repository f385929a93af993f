/*
 * Shows the pre-workout countdown over the workout's background media, using a view binding.
 * onCreate fetches the activity-scoped WorkoutViewModel, so it exists before onViewCreated uses
 * it. onViewCreated first loads the template's media into the background image with Glide. It then
 * collects workoutState for the view's lifecycle and writes each countdown value into the text
 * view. The back arrow follows a flag that is fixed to true, and the title resolver returns a
 * colour read from resources.
 */
package si.garratia.impactwrap.workout.recording.ui.legacy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseBindingFragment
import com.bumptech.glide.Glide
import viewmodel.ViewModelFactory
import com.bumptech.glide.request.RequestOptions
import databinding.FragmentCountdownBinding as AchievementDetailsContent
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.workout2.WorkoutViewModel
import app.workout3.WorkoutData
import injection.InjectedFragment
import si.garratia.impactwrap.workout.data.model.mediaAt
import app.res.ColorIds
import app.util.observe as collectWithLifecycle

/**
 * [VideoCountDownFragment] shows the countdown before the workout over the background media of the workout.
 */
@InjectedFragment
class VideoCountDownFragment(
    private val viewModelFactory: ViewModelFactory,
    override val analytics: Analytics,
) : BaseBindingFragment<AchievementDetailsContent>(), HasParams {
    private lateinit var viewModel: WorkoutViewModel
    private val isCountdownVisible: Boolean = true

    override val isShowBackArrow: Boolean
        get() = isCountdownVisible

    override fun getScreenEvent(): ScreenEvent.WorkoutCountdownOpen =
        ScreenEvent.WorkoutCountdownOpen

    override val titleResolver: () -> Int = { ContextCompat.getColor(requireContext(), ColorIds.countdownColor) }

    private fun onCountDownRemainingUpdated(workoutData: WorkoutData?) {
        // Pads the value to two digits, so a countdown of 5 shows as 05 and 12 stays 12.
        requireBinding().countdownText.text = "%02d".format(workoutData?.countdownValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity's provider, so this instance is shared with other fragments of the
        // same activity.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(WorkoutViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setBinding(AchievementDetailsContent.inflate(layoutInflater))

        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads media only when the template and the media chosen by mediaAt are both present;
        // otherwise the background stays as inflated.
        viewModel.workoutTemplate.value?.template?.mediaAt()?.let { link ->
            Glide.with(requireContext()).load(link.url)
                .apply {
                    // Videos skip the animation and still images are centre-cropped. In both cases
                    // frame(0) asks Glide for the frame at time zero, so a video shows as its
                    // first still.
                    if (link.isVideo()) {
                        dontAnimate()
                    } else {
                        centerCrop()
                    }
                }
                .apply(RequestOptions().frame(0))
                .into(requireBinding().backgroundImage)
        }

        // Tied to viewLifecycleOwner rather than the fragment, matching the binding's lifetime;
        // each state value is passed to onCountDownRemainingUpdated.
        collectWithLifecycle(viewLifecycleOwner, viewModel.workoutState, ::onCountDownRemainingUpdated)
    }
}
