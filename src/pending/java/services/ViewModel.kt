package services

import kotlinx.coroutines.CoroutineScope
import screens.Screen

abstract class ViewModel(coroutineScope: CoroutineScope) : SaveableScopedService(coroutineScope) {
    /**
     * Must be assigned before the first read, otherwise reading it throws.
     */
    lateinit var key: Screen
}
