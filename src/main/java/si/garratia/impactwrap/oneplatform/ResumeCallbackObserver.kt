/*
 * Lifecycle observer that runs the given callback on every ON_RESUME of its owner, before the
 * default handling.
 */
package si.garratia.impactwrap.oneplatform

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ResumeCallbackObserver(private val resumeCallback: () -> Unit) :
    DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        resumeCallback.invoke()
        super.onResume(owner)
    }
}
