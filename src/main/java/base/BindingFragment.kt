/*
 * Holds a view binding only between the subclass's onCreateView and onDestroyView, and logs a
 * screen event on each view creation when the subclass opts in through HasParams and analytics.
 */
package base

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.logParams
import si.garratia.kotlinova.ui.components.StatefulFragment

/**
 * A fragment whose subclass inflates its view binding into [_binding] in onCreateView; the binding
 * is dropped in onDestroyView. A subclass that is [HasParams] and gives [analytics] logs its screen
 * event when its view is created.
 */
abstract class BindingFragment<T : ViewBinding> : StatefulFragment() {
    /**
     * Reading binding while this is null throws NullPointerException, whether before onCreateView
     * sets it or after onDestroyView clears it.
     */
    protected var _binding: T? = null
    protected val binding: T
        get() = _binding!!

    open fun analytics(): Analytics? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (this is HasParams) {
            analytics()?.logParams(screenEvent)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super, so the fragment, for example one on the back stack, no longer holds
        // the destroyed views.
        _binding = null
    }
}
