/*
 * A dialog of connection troubleshooting help, configured by two fragment arguments that
 * newInstance sets before showing. displayClose both shows the dismiss image and allows cancelling
 * by touching outside. isHrm swaps in the heart-rate-monitor title and hides the second item and
 * the copy image. The contact image opens a support email, and the copy image puts a string on the
 * clipboard. In landscape the window is pinned near the top, and once it has been laid out its
 * height is capped to fit the screen.
 */
package si.garratia.impactwrap.workoutshared.view.legacy

import android.app.Dialog
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import args.FragmentArgument
import app.binding.ScrollDetailBinding
import app.ui.android.getStatusBarHeight
import app.ui.DimenUtils
import app.util.sendEmail
import util.ContactUtils
import common.R as CommonR
import hrm.R as HrmR

internal class ConnectingIssuesDialogFragment : DialogFragment() {

    private var _binding: ScrollDetailBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding.
     */
    private val binding get() = _binding!!

    /**
     * Must be set through newInstance before the dialog is created, because onCreateDialog and
     * onViewCreated read it.
     */
    private var displayClose: Boolean by FragmentArgument()

    private var isHrm: Boolean by FragmentArgument()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // When the close image is hidden, outside touches also stop dismissing, so neither exit is
        // offered.
        dialog.setCanceledOnTouchOutside(displayClose)
        dialog.requestWindowFeature(STYLE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScrollDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (isHrm) {
            binding.title.text = getString(HrmR.string.hrm_connection_title)
            binding.apply {
                dotLabel2.isGone = true
                descriptionLabel2.isGone = true
                viewPreviewImage.isGone = true
            }
        }

        binding.heroImage.run {
            setOnClickListener(::onDismissClicked)
            // INVISIBLE keeps the image's space in the layout, unlike GONE.
            visibility = if (displayClose) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }

        binding.caloriesText.setOnClickListener(::onContactClicked)
        binding.viewPreviewImage.setOnClickListener(::onCopyClicked)

        val config = requireActivity().resources.configuration

        val isLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE

        if (isLandscape) {
            // Posted so that it runs after layout, when measuredHeight holds the real content
            // height instead of zero.
            binding.root.post(::resizeToFit)

            // Pin the dialog to the top of the screen
            val window = requireDialog().window!!
            window.setGravity(Gravity.TOP)

            val wlp = window.attributes
            // Combined with Gravity.TOP, this offsets the window 32dp below the top edge.
            wlp.y = DimenUtils.dpToPx(requireContext(), 32f).toInt()
            window.attributes = wlp
        }
    }

    private fun onDismissClicked(view: View) {
        dismiss()
    }

    private fun onContactClicked(view: View) {
        val context = requireContext()
        val email = getString(CommonR.string.support_email)

        // sendEmail reports through its return value whether an email could be started.
        if (!sendEmail(context, email)) {
            // Shown when sendEmail returns false, meaning no mail app could take the support
            // address.
            Toast.makeText(this.context, CommonR.string.no_email_app, Toast.LENGTH_LONG).show()
        }
    }

    private fun onCopyClicked(view: View) {
        val context = requireContext()
        // This fixed string resource is the exact text placed on the clipboard.
        val text = requireContext().getString(CommonR.string.copied_text)

        ContactUtils.copyToClipboard(context, text)
    }

    // Caps the dialog height so it fits on screen below the status bar
    private fun resizeToFit() {
        val params = binding.root.layoutParams
        val height = binding.root.measuredHeight

        val screenHeight = resources.displayMetrics.heightPixels
        val paddingDp = DimenUtils.dpToPx(requireContext(), 120f)
        // Example: 2000px screen minus 120dp (240px at density 2) gives 1760.
        val finalHeight = screenHeight - paddingDp.toInt()

        // Continuing the example with a 50px status bar, the cap is 1710. A 1900px dialog shrinks
        // to 1710, and a 1200px dialog stays 1200.
        params.height = height.coerceAtMost(finalHeight - requireActivity().getStatusBarHeight())
        binding.root.layoutParams = params
    }

    companion object {
        fun newInstance(
            fragmentManager: FragmentManager,
            displayClose: Boolean = true,
            isHrm: Boolean = false
        ): ConnectingIssuesDialogFragment {
            // Going through the fragment factory lets a custom factory construct the dialog, as it
            // would when the system recreates it.
            return (fragmentManager.fragmentFactory.instantiate(
                requireNotNull(FragmentManager::class.java.classLoader),
                ConnectingIssuesDialogFragment::class.java.name
            ) as ConnectingIssuesDialogFragment).apply {
                // Assigned right after instantiation, before the caller shows the dialog.
                this.displayClose = displayClose
                this.isHrm = isHrm
            }
        }
    }
}
