package app.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

// Copies every value emitted by the source into this mediator.
fun <T> MediatorLiveData<T>.observeWithLifecycle(source: LiveData<T>) {
    addSource(source) {
        value = it
    }
}

// Copies every value emitted by the source into this mediator.
fun <T> MediatorLiveData<T>.mirrorSource(source: LiveData<T>) {
    addSource(source) {
        value = it
    }
}

/**
 * The value is set synchronously, so observers that attach later receive it at once.
 */
fun <T> liveDataOf(data: T): LiveData<T> {
    return MutableLiveData<T>().also { it.value = data }
}

/**
 * The returned mediator re-emits the receiver's values only while it has an active observer.
 */
fun <T> LiveData<T>.toMutableLiveData(): MediatorLiveData<T> {
    return MediatorLiveData<T>().also { it.mirrorSource(this) }
}
