package services

import com.zhuinden.simplestack.ScopedServices
import kotlinx.coroutines.CoroutineScope
import screens.Screen

abstract class ViewModel(coroutineScope: CoroutineScope) : SaveableScopedService(coroutineScope), ScopedServices.Activated {
    /**
     * Must be assigned before the first read, otherwise reading it throws.
     */
    lateinit var key: Screen

    /** Called once, when the view model is registered in the scope of its screen. */
    open fun onStart() = Unit

    /** Called each time the screen becomes the active one, the first time included. */
    open fun onResume() = Unit

    /** Called when the scope of the screen goes away, before the coroutine scope is cancelled. */
    open fun onCleared() = Unit

    override fun onServiceRegistered() {
        onStart()
    }

    override fun onServiceActive() {
        onResume()
    }

    override fun onServiceInactive() = Unit

    override fun onServiceUnregistered() {
        onCleared()
        super.onServiceUnregistered()
    }
}
