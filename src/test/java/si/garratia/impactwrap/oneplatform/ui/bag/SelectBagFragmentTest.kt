/*
 * Builds SelectBagFragment by hand with real collaborators over the fixture's backend and attaches
 * it to a bare FragmentActivity. It waits for the bag list to fill, then checks the row count and
 * which buttons show for a user with no bag.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.authRepository
import app.bluetooth.SensorConnectionBroker
import app.bluetooth.SensorConnector
import app.bluetooth.SensorModule
import app.errordialog.ErrorHandler
import javax.inject.Provider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import viewmodel.ViewModelFactory

/**
 * The first step of the bag set-up (B1): the bags the backend offers are listed, and a user with no
 * bag is offered no removal.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectBagFragmentTest {
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Analytics that discards every event, shared by the repository and the fragment.
     */
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun listsTheBagsOnOfferAndNoRemovalWithoutABag() {
        fixture.signUp()
        val repository = authRepository(context, analytics)
        val connector = SensorConnector(context, false)
        val scanner = SensorModule().createIwSensor(SensorConnectionBroker(connector), connector)
        // The provider lambda makes a new BagViewModel over the fixture's services, the auth
        // repository and the scanner each time it is invoked.
        val viewModels = ViewModelFactory(Provider { BagViewModel(fixture.cloudFunctions, repository, scanner) })
        val fragment = SelectBagFragment(ErrorHandler(context, false) { }, viewModels, analytics)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The theme is set before the fragment's views are inflated, which happens during the
        // commit below.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.requireView().requireViewById<RecyclerView>(app.R.id.recyclerView)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to ten seconds, idling the main looper and sleeping 10 ms per turn, because
        // the list fills from a network call; a null adapter ends the wait at once, since null is
        // not 0.
        while (list.adapter?.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        assertEquals(3, list.adapter?.itemCount) // stubs/backend/seed/bags.json
        assertEquals(View.VISIBLE, fragment.requireView().requireViewById<View>(app.R.id.addCustomBagButton).visibility)
        // A newly signed-up user has no bag, so the removal container is expected to be gone.
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(app.R.id.removeBagContainer).visibility)
    }
}
