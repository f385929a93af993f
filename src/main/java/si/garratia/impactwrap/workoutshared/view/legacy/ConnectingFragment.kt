/*
 * Shows the workout connecting screen and offers help if connecting takes too long. Each time the
 * screen resumes, it schedules a connection-issues dialog 15 seconds later on a main-thread
 * handler. Pausing cancels that timer, so the dialog only appears after 15 uninterrupted seconds
 * in the foreground. The close image finishes the activity, and the back image goes through the
 * back-press dispatcher. The device orientation picks which of two sections is shown.
 */
package si.garratia.impactwrap.workoutshared.view.legacy

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.analytics.Analytics
import ui.base.BaseBindingFragment
import app.binding.PackCardBinding
import app.ui.android.setSystemBarsAppearance
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import injection.InjectedFragment
import theme.R

/**
 * Workout connecting screen.
 */
@InjectedFragment
open class ConnectingFragment(
        override val analytics: Analytics,
) : BaseBindingFragment<PackCardBinding>(), HasParams {

    override val titleResolver: () -> Int = {
        ContextCompat.getColor(requireContext(), R.color.backgroundColor)
    }

    /**
     * Main-looper handler shared by onResume and onPause. Its only pending work is the delayed
     * issues-dialog post.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getScreenEvent(): ScreenEvent.BagConnectingOpen {
        return ScreenEvent.BagConnectingOpen
    }

    private val isPortrait get() =
        requireActivity().resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View {
        binding = PackCardBinding.inflate(layoutInflater)
        return requireBinding().root
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback, so a paused fragment never pops the dialog,
        // and the 15-second count restarts on the next resume.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Posted on each resume, so it relies on onPause having cleared the previous post.
        handler.postDelayed({
            showIssuesDialog()
        }, 15000L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as AppCompatActivity?)?.let {
            it.setSystemBarsAppearance(false)
        }

        with(requireBinding()) {
            badgeImage.setOnClickListener(::onCloseClicked)

            coverImage.apply {
                setOnClickListener(::onBackClicked)
                // A missing bundle or missing key both leave the back image visible.
                isVisible = arguments?.getBoolean("DisplayBack", true) ?: true
            }
            // Portrait shows the footer and hides the info section, and landscape does the
            // reverse.
            footerSection.root.isVisible = isPortrait
            infoSection.root.isGone = isPortrait
        }
    }

    private fun onCloseClicked(view: View) {
        requireActivity().finish()
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun showIssuesDialog() {
        // Uses the default arguments (close shown, not the heart-rate-monitor variant). It is
        // built through the parent manager's factory but hosted by this fragment's child manager.
        val dialog = ConnectingIssuesDialogFragment.newInstance(parentFragmentManager)
        dialog.show(childFragmentManager, "ConnectingIssuesDialogFragment")
    }

    companion object
}
