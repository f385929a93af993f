/*
 * Final screen after connecting a bag. When its view is created it marks the host activity's
 * result as OK, and the done button finishes that activity so the caller receives the result. The
 * title color comes from a lambda that resolves ScreenStyle.screenColor against the context each
 * time it is invoked.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.resources2.ScreenStyle
import ui.binding.LottieScreenBinding
import ui.base.BaseBindingFragment

@injection.InjectedFragment
class BagConnectingSuccessFragment(
    override val analytics: Analytics
) : BaseBindingFragment<LottieScreenBinding>(),
    HasParams {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LottieScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses activity?, so this does nothing if the fragment is detached.
        activity?.setResult(Activity.RESULT_OK)
        binding.button.setOnClickListener {
            onDoneClick(it)
        }
    }

    private fun onDoneClick(view: View) {
        requireActivity().finish()
    }

    /**
     * Returns the lambda itself, so requireContext() runs only when the caller invokes it, not
     * when this property is read.
     */
    override val titleResolver: () -> Int
        get() = colorProvider

    override fun getScreenEvent(): ScreenEvent.BagConnectedOpen {
        return ScreenEvent.BagConnectedOpen
    }

    private val colorProvider: () -> Int = { ContextCompat.getColor(requireContext(), ScreenStyle.screenColor) }

}
