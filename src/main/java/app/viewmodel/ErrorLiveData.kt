/*
 * Carries errors to observers through postValue, callable from any thread.
 */
package app.viewmodel

import androidx.lifecycle.LiveData

/**
 * Errors that a resource hands on to whoever shows them instead of keeping them itself.
 */
class ErrorLiveData : LiveData<Throwable>() {
    /** Safe to call from any thread; the observers get the error on the main thread. */
    fun postError(error: Throwable) {
        // Several posts before the main thread runs deliver only the last one.
        postValue(error)
    }
}
