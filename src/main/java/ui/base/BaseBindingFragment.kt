/*
 * Base fragment that keeps a view binding only while the fragment's view exists, applies the
 * status bar appearance and logs a screen event. A subclass stores its binding through setBinding,
 * exposed to Java as putBinding, after creating the view, and onDestroyView clears it. Both
 * onViewCreated and onResume apply the status bar appearance when titleResolver is set.
 */
package ui.base

import android.os.Bundle
import android.view.View
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.logParams
import logging.ErrorLogger
import app.resources.ColorProvider
import app.ui.android.setStatusBarAppearance
import si.garratia.kotlinova.ui.components.StatefulFragment

abstract class BaseBindingFragment<T : androidx.viewbinding.ViewBinding> : StatefulFragment() {
    private var _binding: T? = null
    /**
     * Reading binding before it is set or after onDestroyView throws NullPointerException from the
     * !! on _binding.
     */
    protected var binding: T
        get() = _binding!!
        set(value) {
            _binding = value
        }
    private var showBackArrow = false
    open val isShowBackArrow: Boolean
        get() = showBackArrow
    open val analytics: Analytics? = null
    open val titleResolver: ColorProvider? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the references it holds to the destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // titleResolver is invoked to get the value passed on; nothing happens if it or the
        // activity is null.
        titleResolver?.let { activity?.setStatusBarAppearance(it(), isShowBackArrow) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleResolver?.let { activity?.setStatusBarAppearance(it(), isShowBackArrow) }

        // A missing analytics is reported to ErrorLogger instead of thrown, so the screen still
        // opens.
        if (this is HasParams) {
            analytics?.logParams(screenEvent)
                ?: ErrorLogger.logError(
                    IllegalStateException(
                        "Analytics not enabled on ${this::class.java.name}. " +
                            "To enable analytics, add 'override val analytics: Analytics' to the @Inject constructor of the fragment."
                    )
                )
        }
    }

    /** Keeps the binding of the view just created (in onCreateView). */
    @JvmName("putBinding")
    protected fun setBinding(binding: T) {
        this.binding = binding
    }

    @JvmName("currentBinding")
    protected fun getBinding(): T = binding

    protected fun requireBinding(): T {
        return binding!!
    }
}
