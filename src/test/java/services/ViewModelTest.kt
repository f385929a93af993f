/*
 * Records which lifecycle hooks a ViewModel subclass receives as service events arrive, and checks
 * the coroutine scope's state both during and after clearing.
 */
package services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewModelTest {
    private class RecordingViewModel : ViewModel(CoroutineScope(Job())) {
        val calls = mutableListOf<String>()
        var scopeActiveWhenCleared = false

        override fun onStart() {
            calls += "start"
        }

        override fun onResume() {
            calls += "resume"
        }

        override fun onCleared() {
            calls += "cleared"
            // Read inside onCleared to tell whether the scope is cancelled before or after the
            // hook runs.
            scopeActiveWhenCleared = coroutineScope.isActive
        }
    }

    @Test
    fun scopeEventsDriveStartResumeAndClearThenTheScopeIsCancelled() {
        val viewModel = RecordingViewModel()

        viewModel.onServiceRegistered()
        viewModel.onServiceActive()
        // Going inactive records nothing, since the recorder overrides no hook for it; the second
        // onServiceActive adds a second resume but no second start.
        viewModel.onServiceInactive()
        viewModel.onServiceActive()
        viewModel.onServiceUnregistered()

        assertEquals(listOf("start", "resume", "resume", "cleared"), viewModel.calls)
        assertTrue(viewModel.scopeActiveWhenCleared)
        assertFalse(viewModel.coroutineScope.isActive)
    }
}
