package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class ViewModelFactoryTest {
    class CounterViewModel : ViewModel()
    class OtherViewModel : ViewModel()

    private var created = 0
    private val factory = ViewModelFactory(Provider { created++; CounterViewModel() })

    @Test
    fun viewModelIsCreatedOncePerOwner() {
        val store = ViewModelStore()
        val first = ViewModelProvider(store, factory)[CounterViewModel::class.java]
        val again = ViewModelProvider(store, factory)[CounterViewModel::class.java]
        val otherOwner = ViewModelProvider(ViewModelStore(), factory)[CounterViewModel::class.java]

        assertSame(first, again)
        assertNotSame(first, otherOwner)
        assertEquals(2, created)
    }

    @Test(expected = ClassCastException::class)
    fun viewModelOfAnotherClassIsRejected() {
        ViewModelProvider(ViewModelStore(), factory)[OtherViewModel::class.java]
    }
}
