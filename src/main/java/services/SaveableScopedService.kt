/*
 * Keeps service state in a StateBundle that simple-stack saves and restores through toBundle and
 * fromBundle. A property declared with savedStateFlow or savedStateFlowOf becomes a
 * MutableStateFlow. On first read it is seeded from the bundle under the property's name, and a
 * coroutine in the service's scope writes each new value back under that name.
 */
package services

import bundles.put
import com.zhuinden.simplestack.Bundleable
import com.zhuinden.statebundle.StateBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

abstract class SaveableScopedService(
    coroutineScope: CoroutineScope
) : ScopedServiceBase(coroutineScope), Bundleable {

    private var savedState = StateBundle()

    /**
     * This getter is read on every write, so writers follow a bundle that fromBundle swaps in.
     */
    protected val memorySavedState: StateBundle
        get() = savedState

    fun <T : Any> savedStateFlow(defaultValue: T) =
        savedStateFlowOf { defaultValue }

    fun <T : Any> savedStateFlowOf(defaultValue: () -> T): ReadOnlyProperty<SaveableScopedService, MutableStateFlow<T>> =
        StateSavedFlowProperty(defaultValue)

    // State flow whose value is restored from the saved state and written back to it on every change
    private class StateSavedFlowProperty<T : Any>(private val defaultProvider: () -> T) :
        ReadOnlyProperty<SaveableScopedService, MutableStateFlow<T>> {
        private var cachedFlow: MutableStateFlow<T>? = null
        private fun collectInto(
            flow: StateFlow<T>,
            thisRef: SaveableScopedService,
            property: KProperty<*>
        ) {
            thisRef.coroutineScope.launch {
                // Collecting a StateFlow emits its current value first, so even the default value
                // lands in the bundle.
                flow.collect {
                    thisRef.memorySavedState.put(property.name, it)
                }

            }
        }

        override operator fun getValue(
            thisRef: SaveableScopedService,
            property: KProperty<*>
        ): MutableStateFlow<T> {
            // The flow is built once per delegate, so the bundle is read only on the first access;
            // for example, a stored "count" of 3 seeds the flow with 3 even when the default is 0.
            return cachedFlow ?: run {
                val value = if (thisRef.memorySavedState.containsKey(property.name)) {
                    thisRef.memorySavedState[property.name] as T
                } else {
                    defaultProvider()
                }
                val flow = MutableStateFlow(value)
                collectInto(flow, thisRef, property)
                cachedFlow = flow
                flow
            }
        }
    }

    override fun toBundle(): StateBundle = savedState

    override fun fromBundle(bundle: StateBundle?) {
        // A null bundle keeps the current state.
        if (bundle != null) {
            savedState = bundle
        }
    }
}
