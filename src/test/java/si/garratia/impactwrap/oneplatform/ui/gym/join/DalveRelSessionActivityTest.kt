/*
 * Exercises the check-in activity over a hand-wired object graph instead of the app's own. The
 * view models, fragments and the activity's members injector are built from providers over the
 * backend fixture, a proxied location client and a no-op analytics. CheckInApp hands that graph to
 * every activity through activityComponent, which must be set before any activity is built. One
 * test runs three steps in order against one session: a bag another user holds is refused, a free
 * bag is claimed, and the reopened session is left. waitFor and result pump the main looper with a
 * ten-second limit so that backend calls can finish.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.error.ServiceException
import app.analytics.Analytics
import app.auth.authRepository
import app.dalverel.ui.BrideVanSelectionProvider
import app.dalverel.ui.DalveRelSessionActivityInjector
import app.dalverel.ui.DalveRelSessionFragmentProvider
import app.dalverel.ui.DalveRelSessionSuccessFragmentProvider
import app.dalverel.ui.GymBagSelectionFragmentProvider
import app.dalverel.ui.GymCheckInViewModel
import app.dalverel.ui.GymStationSelectionFragmentProvider
import app.di.component.ActivityComponent
import app.di.fragment.FragmentComponent
import app.di.provider.LazyProvider
import app.errordialog.ErrorHandler
import app.gym.session.BrideVanRepository
import app.gym.session.WorkoutApi
import app.inject.AppInjector
import app.res.StringIds
import app.resource.Resource
import app.ui.FragmentFactoryProvider
import app.workout.V2Service
import app.workout.WorkoutInfoRepository
import bugreport.interaction.InteractionRecorder
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Tasks
import dagger.MembersInjector
import injection.InjectionComponent
import injection.InjectionSupport
import java.lang.reflect.Proxy
import java.time.Duration
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import location.LocationFetcher
import network.BackendFixture
import network.BrideVanApi
import org.junit.Before
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import prisavio.toBrideVanData
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.workout.data.model.ClaimBagRequest

/**
 * Checking in to a gym session (DalveRelSessionActivity with its bag selection) against the
 * replacement backend: a bag another user holds ends in BAG_TAKEN, a free bag is claimed and shown
 * as my spot, and the session is left again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DalveRelSessionActivityTest.CheckInApp::class)
class DalveRelSessionActivityTest {
    /** The application's part of the injection: one activity component, as the app's root gives it. */
    class CheckInApp : Application(), InjectionSupport {
        /**
         * Assigned by the test before it builds an activity; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var activityComponent: ActivityComponent

        /**
         * No class has a members injector at the application level, and every activity gets the
         * same activityComponent whichever activity asks.
         */
        override fun getComponent(): InjectionComponent = object : AppInjector {
            override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> = emptyMap()
            override fun activityComponentFactory() = object : ActivityComponent.Factory {
                override fun create(activity: Activity) = activityComponent
            }
        }
    }

    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Events are dropped; the flows under test only need an Analytics to call.
     */
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }

    /** The device's location services: a fix in the gym. */
    private val locationClient = Proxy.newProxyInstance(
        FusedLocationProviderClient::class.java.classLoader,
        arrayOf(FusedLocationProviderClient::class.java),
    ) { _, method, _ ->
        when (method.name) {
            "getCurrentLocation", "getLastLocation" -> Tasks.forResult(Location("gps").apply {
                // Current and last location both resolve at once to this fix with 10 m accuracy;
                // any other client method throws, so an unexpected call fails the test loudly.
                latitude = 46.05
                longitude = 14.5
                accuracy = 10f
            })
            else -> error("not used here: ${method.name}")
        }
    } as FusedLocationProviderClient

    /**
     * Runs before each test, ahead of anything that reads Firebase's default app.
     */
    @Before
    fun startFirebase() {
        // As Firebase's init provider does on a device; Robolectric installs no content providers.
        com.google.firebase.FirebaseApp.initializeApp(org.robolectric.RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun aTakenBagIsRefusedAFreeOneIsClaimedAndTheSessionIsLeft() {
        // Creates a new client on every call rather than once, so each request is made after the
        // latest signUp.
        val sessionApi = { fixture.serviceFactory.create(WorkoutApi::class.java) { } }
        // The other user joins and claims bag 3 first, which makes it the taken bag in the first
        // step.
        fixture.signUp("other")
        runBlocking {
            fixture.cloudFunctions.postJoinGym("gym-ljubljana")
            // stationNumber is null because only a bag is being claimed.
            sessionApi().claimBag("checkin-lj-morning", ClaimBagRequest(bagNumber = 3, stationNumber = null))
        }
        // From here on, the signed-up user is the one the activity acts for.
        fixture.signUp()
        val users = authRepository(context, analytics)
        val gym = runBlocking {
            fixture.cloudFunctions.postJoinGym("gym-ljubljana")
            // currentGym is asserted non-null; it is set only because of the join just above.
            users.getUserInfo().currentGym!!.prisaVio
        }
        // The same handler goes to the fragments, so the test can map the refusal exactly as the
        // screen does.
        val errorHandler = ErrorHandler(context, false) { }
        // One lazily created view-model factory serves the activity and all fragments, so the
        // GymCheckInViewModel fetched below with the activity as owner comes from the same factory
        // the screens use.
        val viewModels = LazyProvider.create(
            BrideVanSelectionProvider.create(
                Provider { fixture.serviceFactory.create(BrideVanApi::class.java) { } },
                Provider { LocationFetcher(context, locationClient) },
                Provider { users },
                Provider {
                    // Builds a new repository on each request, over the session API, the user
                    // repository and workout info from the V2 service.
                    BrideVanRepository(
                        context, sessionApi(), users,
                        WorkoutInfoRepository(context, fixture.serviceFactory.create(V2Service::class.java) { }, Provider { fixture.moshi }),
                    )
                },
            )
        )
        // The fragment factory set below serves these four fragments of the check-in flow from
        // this map.
        val fragments = mapOf<Class<out Fragment>, Provider<out Fragment>>(
            GymBagSelectionFragment::class.java to GymBagSelectionFragmentProvider.create(viewModels, Provider { errorHandler }, Provider { analytics }),
            DalveRelSessionFragment::class.java to DalveRelSessionFragmentProvider.create(viewModels, Provider { errorHandler }, Provider { analytics }),
            DalveRelSessionSuccessFragment::class.java to DalveRelSessionSuccessFragmentProvider.create(Provider { analytics }),
            GymStationSelectionFragment::class.java to GymStationSelectionFragmentProvider.create(viewModels, Provider { errorHandler }, Provider { analytics }),
        )
        (context as CheckInApp).activityComponent = object : ActivityComponent {
            // Only DalveRelSessionActivity has an injector; it gets a recorder without
            // screenshots, a false flag and receivers that do nothing or return an empty Intent.
            override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> = mapOf(
                DalveRelSessionActivity::class.java to DalveRelSessionActivityInjector.create(
                    Provider { InteractionRecorder(context, captureScreenshots = false) },
                    Provider { analytics },
                    Provider { false },
                    Provider { AchievementDetailsReceiver { } },
                    Provider { EventListIntent { android.content.Intent() } },
                    viewModels,
                )
            )

            // Each request builds a new FragmentComponent over the same fragments map.
            override fun fragmentFactory(): FragmentFactory = FragmentFactoryProvider(Provider {
                object : FragmentComponent.Factory {
                    override fun build() = object : FragmentComponent {
                        override fun fragmentProviders() = fragments
                    }
                }
            })
        }
        // Both location permissions are granted and location is enabled before any activity is
        // built, so the flow's location checks pass without a prompt.
        shadowOf(context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)

        // Reads the session from the backend on every call, so the second opening sees the claim
        // made in the first.
        fun open(): DalveRelSessionActivity {
            val session = runBlocking { sessionApi().checkSessionStatus("checkin-lj-morning") }.toBrideVanData()
            return Robolectric.buildActivity(
                DalveRelSessionActivity::class.java,
                DalveRelSessionActivity.newIntent(context, gym, session),
            ).setup().get()
        }

        // The session needs a bag, so the bag selection opens; bag 3 is held by the other user.
        var activity = open()
        val bags = activity.requireViewById<RecyclerView>(app.R.id.recyclerView)
        // Waiting on the adapter's item count, not on laid-out children, does not depend on the
        // rows being drawn.
        waitFor { bags.adapter?.itemCount == 8 }
        // Uses the shared factory with the activity as owner, to read the claimMade results that
        // the screen posts.
        val viewModel = ViewModelProvider(activity, viewModels.get())[GymCheckInViewModel::class.java]

        // Bag 3 is the one the other user holds.
        tapBag(bags, 3)
        // result waits until the value is no longer Loading; the cast fails the test unless the
        // claim was refused.
        val refused = result(viewModel.claimMade) as Resource.Error
        assertEquals("BAG_TAKEN", (refused.exception as ServiceException).errorCode)
        // Checks that the handler maps the BAG_TAKEN code to the body text the user sees.
        assertEquals(context.getString(StringIds.BAG_TAKEN_BODY), errorHandler.mapException(refused.exception)?.userFriendlyMessageBody)
        // Clears the error dialog before the next tap; the safe call allows for no dialog having
        // been shown.
        ShadowDialog.getLatestDialog()?.dismiss()

        // Bag 5 is free: it becomes my spot and the result screen shows it.
        tapBag(bags, 5)
        // claimMade still holds the refusal when bag 5 is tapped, so the wait is for a value that
        // is neither that refusal nor Loading.
        waitFor { viewModel.claimMade.value.let { it !== refused && it !is Resource.Loading } }
        assertEquals(5, (viewModel.claimMade.value as Resource.Success).data.bagNumber)
        // A successful claim moves the activity's navigation to the result destination.
        waitFor { activity.navController.currentDestination?.id == app.R.id.SESSION_RESULT_DESTINATION }
        // Confirms on the backend that bag 5 is now this user's spot.
        assertEquals(5, runBlocking { sessionApi().checkSessionStatus("checkin-lj-morning") }.checkinData?.yourSpot?.bagNumber)

        // Opened again, the session offers leaving; confirming frees the bag and closes the screen.
        activity = open()
        // Once the user holds a spot, statusText acts as the leave control; it becomes visible
        // when the session state has loaded.
        val leave = activity.requireViewById<View>(app.R.id.statusText)
        waitFor { leave.visibility == View.VISIBLE }
        leave.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the leave finishes the activity with RESULT_OK, and the backend then has no
        // spot for this user.
        waitFor { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(runBlocking { sessionApi().checkSessionStatus("checkin-lj-morning") }.checkinData?.yourSpot)
    }

    /** Taps the row of bag [number] as the list binds it. */
    private fun tapBag(bags: RecyclerView, number: Int) {
        // Cast so that the adapter's generic holder methods accept a plain ViewHolder.
        @Suppress("UNCHECKED_CAST")
        val adapter = bags.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Creates and binds a row outside layout, so any bag can be tapped even if its row is off
        // screen; bags are numbered from 1 and positions from 0, so bag 3 is position 2.
        val row = adapter.onCreateViewHolder(bags, adapter.getItemViewType(number - 1))
        adapter.onBindViewHolder(row, number - 1)
        row.itemView.requireViewById<View>(app.R.id.contentLayout).performClick()
    }

    /**
     * Polls condition on the main thread and fails with "Timed out" after ten seconds of wall
     * time.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "Timed out" }
            // A frame's worth, so that the lists lay out their rows.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // A short real sleep lets background work such as network calls progress between
            // looper pumps.
            Thread.sleep(10)
        }
    }

    /** Runs the main looper until [live] holds a finished (not loading) resource. */
    private fun <T> result(live: LiveData<Resource<T>>): Resource<T> {
        // The lambda captures this variable, so the last value waitFor saw is the one returned.
        var value: Resource<T>? = null
        waitFor { value = live.value; value != null && value !is Resource.Loading }
        return value!!
    }
}
