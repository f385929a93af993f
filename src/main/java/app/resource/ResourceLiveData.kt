package app.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MediatorLiveData
import app.ui.runOnMainThread
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * LiveData holding Resource items that can also serve as a read-only property delegate.
 * An optional filter drops values before they are set or posted.
 */
class ResourceLiveData<T> : MediatorLiveData<Resource<T>>(), ReadOnlyProperty<Any, LiveData<Resource<T>>> {

    /**
     * A filter returning true drops the value; a null filter passes everything.
     */
    private var filter: ((Resource<T>?) -> Boolean)? = null
    private val mutex = Mutex()

    override fun getValue(thisRef: Any, property: KProperty<*>): LiveData<Resource<T>> = this

    /**
     * Raises IllegalStateException on every call to postValue().
     */
    @Synchronized
    override fun postValue(value: Resource<T>?) {
        // Plain postValue always throws; posting must go through emitValue or postValueFiltered so
        // the filter applies.
        error("postValue is not supported for ResourceLiveData. Use emitValue instead.")
    }

    override fun setValue(value: Resource<T>?) {
        if (filter?.invoke(value) == true) return
        super.setValue(value)
    }

    override fun <S> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        // Source changes are moved to the main thread, as MediatorLiveData requires.
        runOnMainThread {
            super.addSource(source, onChanged)
        }
    }

    override fun <S> removeSource(source: LiveData<S>) {
        runOnMainThread {
            super.removeSource(source)
        }
    }

    /**
     * Dispatch Resource to the live data value chain.
     */
    suspend fun emitValue(value: Resource<T>?) {
        if (filter?.invoke(value) == true) return
        // The mutex serialises posts from concurrent coroutines, and the isActive check skips
        // posting once the caller is cancelled.
        mutex.withLock {
            if (currentCoroutineContext().isActive) {
                // Calls the base postValue directly, bypassing the throwing override.
                super.postValue(value)
            }
        }
    }

    fun setFilter(filter: ((Resource<T>?) -> Boolean)?) {
        this.filter = filter
    }

    fun postValueFiltered(value: Resource<T>?) {
        if (filter?.invoke(value) == true) return
        // Unlike emitValue, posts without locking or a cancellation check, so it can be called
        // outside coroutines.
        super.postValue(value)
    }
}
