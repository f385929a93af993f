package app.coroutines

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.resource.ResourceLiveData
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {
    private class TestViewModel : BaseViewModel()

    private val factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TestViewModel() as T
    }

    @Test
    fun clearingTheViewModelStopsItsResourceJobsAndItsOwnLaunches() {
        val store = ViewModelStore()
        val viewModel = ViewModelProvider(store, factory)[TestViewModel::class.java]
        val resource = ResourceLiveData<Unit>()

        viewModel.resourceManager.launchResource(resource) { awaitCancellation() }
        val resourceJob = checkNotNull(viewModel.resourceManager.getJob(resource))
        val ownJob = viewModel.launch { awaitCancellation() }
        assertFalse(resourceJob.isCancelled)
        assertFalse(ownJob.isCancelled)

        store.clear()

        assertTrue(resourceJob.isCancelled)
        assertTrue(ownJob.isCancelled)
    }
}
