/*
 * Suspends on the main dispatcher until a LiveData emits, then returns that value. A forever
 * observer resumes the continuation once, runs onComplete and detaches itself, while cancellation
 * also runs onComplete and detaches it.
 */
package app.coroutines

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ui.runOnMainThread
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class LiveDataAwaiter {
    companion object {
        suspend fun <T> awaitLiveData(
            source: LiveData<T>,
            skipInitial: Boolean = false,
            onObserve: (() -> Unit)? = null,
            onComplete: (() -> Unit)? = null
        ): T = withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { cont ->
                var ignoreCallbacks = false
                // Set before observeForever, so that when skipInitial is true, a value the
                // LiveData already holds is ignored when it is dispatched at registration.
                ignoreCallbacks = skipInitial
                val observer = object : Observer<T> {
                    override fun onChanged(value: T) {
                        if (ignoreCallbacks) return
                        cont.resume(value)
                        onComplete?.invoke()
                        runOnMainThread {
                            source.removeObserver(this)
                        }
                        // Keeps emissions that arrive before removal from resuming the
                        // continuation a second time.
                        ignoreCallbacks = true
                    }
                }
                source.observeForever(observer)
                // Registration is done, so the next emission resumes.
                ignoreCallbacks = false
                onObserve?.invoke()
                cont.invokeOnCancellation {
                    onComplete?.invoke()
                    runOnMainThread {
                        source.removeObserver(observer)
                    }
                }
            }
        }
    }
}
