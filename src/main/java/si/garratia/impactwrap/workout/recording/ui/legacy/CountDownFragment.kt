/*
 * Shows a workout countdown as a two-digit number. onCreate fetches the WorkoutViewModel scoped to
 * the host activity, so it shares state with other fragments of that activity built through the
 * same factory; onCreateView inflates the binding, and onViewCreated observes the model's
 * workoutData flow for the view's lifecycle, writing each countdown value into the text view.
 */
package si.garratia.impactwrap.workout.recording.ui.legacy

import app.analytics.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import ui.base.BaseBindingFragment
import databinding.FragmentCountdownBinding
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import injection.InjectedFragment
import observers.observeFlow
import app.workout2.WorkoutViewModel
import app.res.ColorIds
import viewmodel.ViewModelFactory
import app.workout3.WorkoutData

@InjectedFragment
class CountDownFragment(
    private val viewModelFactory: ViewModelFactory,
    override val analytics: Analytics
) : BaseBindingFragment<FragmentCountdownBinding>(), HasParams {

    lateinit var viewModel: WorkoutViewModel

    override fun getScreenEvent(): ScreenEvent.WorkoutCountdownOpen? =
        ScreenEvent.WorkoutCountdownOpen

    private fun onCountDownRemainingUpdated(workoutData: WorkoutData?) {
        // The "%02d" pattern pads to two digits, so a countdownValue of 5 shows as "05" and 12
        // shows as "12".
        requireBinding().countdownText.text = String.format("%02d", workoutData?.countdownValue)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[WorkoutViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCountdownBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeFlow(viewLifecycleOwner, viewModel.workoutData, ::onCountDownRemainingUpdated)
    }

    override val isShowBackArrow: Boolean = true

    /**
     * The lambda defers requireContext until it is invoked, so it must only be called while the
     * fragment is attached.
     */
    override val titleResolver: (() -> Int)? = {
        ContextCompat.getColor(requireContext(), ColorIds.titleColor)
    }

}
