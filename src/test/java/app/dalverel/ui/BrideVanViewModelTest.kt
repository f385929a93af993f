/*
 * Drives BrideVanViewModel.syncBags against BackendFixture's in-process backend and reads the
 * finished bagList resource. setUp signs up and joins one gym before building the view model, so
 * that gym's session can list its bags while another gym's session fails. The location client and
 * the bag API are proxies that throw on any call. result polls the main looper until the LiveData
 * holds a value that is no longer Loading.
 */
package app.dalverel.ui

import android.content.Context
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.authRepository
import app.bags.BagApi
import app.resource.Resource
import com.google.android.gms.location.FusedLocationProviderClient
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import location.LocationFetcher
import network.BackendFixture
import network.BrideVanApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workout.data.model.ClaimBagRequest

/**
 * Checking in to a gym session (the bag list of DalveRelSessionActivity's view model), against the
 * replacement backend: the session's bags with the one the user holds, and a session of another
 * gym ending in an error.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BrideVanViewModelTest {
    /**
     * Each test instance gets its own fixture, which tearDown closes.
     */
    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var viewModel: BrideVanViewModel

    /** Stands in where a call would be a mistake: listing bags reads neither location nor claims. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            error("not used here: ${method.name}")
        } as T

    @Before
    fun setUp(): Unit = runBlocking {
        fixture.signUp()
        fixture.cloudFunctions.postJoinGym("gym-ljubljana")
        viewModel = BrideVanViewModel(
            fixture.serviceFactory.create(BrideVanApi::class.java) { },
            LocationFetcher(context, unused<FusedLocationProviderClient>()),
            authRepository(context, object : Analytics {
                override fun logEvent(eventName: String, bundle: Bundle) = Unit
            }),
            unused<BagApi>(),
        )
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun sessionBagsShowWhichOneIsMine(): Unit = runBlocking {
        // The claim goes through a separate WorkoutApi client before syncing, so the view model
        // has to read it back from the backend.
        val sessions = fixture.serviceFactory.create(app.gym.session.WorkoutApi::class.java) { }
        sessions.claimBag("checkin-lj-morning", ClaimBagRequest(bagNumber = 3, stationNumber = null))

        viewModel.syncBags("gym-ljubljana", "checkin-lj-morning")
        val bags = (result(viewModel.bagList) as Resource.Success).data

        // Bags numbered 1 to 8 come back in order.
        assertEquals((1..8).toList(), bags.map { it.number })
        // Exactly one bag is marked selected, the one claimed above, and it is no longer available
        // to others.
        val mine = bags.single { it.selected }
        assertEquals(3, mine.number)
        assertFalse(mine.isAvailable)
        assertTrue(bags.filter { it.number != 3 }.all { it.isAvailable })
        // The session has no stations, so every bag takes one person.
        assertTrue(bags.all { it.availableSlots == 1 })
    }

    @Test
    fun sessionOfAnotherGymIsAnError() {
        // In setUp the signed-up user joined only the first gym.
        viewModel.syncBags("gym-maribor", "checkin-mb-open")

        assertTrue(result(viewModel.bagList) is Resource.Error)
    }

    /** Runs the main looper until [live] holds a finished (not loading) resource. */
    private fun <T> result(live: LiveData<Resource<T>>): Resource<T> {
        // An observer keeps the LiveData active, so a LiveData that starts its work only while
        // observed gets going.
        live.observeForever { }
        // The deadline uses wall-clock time because backend calls may finish on other threads,
        // while idling only runs work queued on the main looper.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val value = live.value
            if (value != null && value !is Resource.Loading) return value
            check(System.currentTimeMillis() < deadline) { "No result, last: $value" }
            // Short sleeps let background work progress between idles; the check gives up after 10
            // seconds and reports the last value seen.
            Thread.sleep(10)
        }
    }
}
