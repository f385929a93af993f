/*
 * Builds MeFragment from hand-made view models instead of the app's injection and checks its
 * workout tiles after one posted workout. The user is signed up, their info loaded and a workout
 * posted on the backend before the fragment exists, so its first load already sees the workout.
 * The fragment sits in Host, which, like the application, gives the tab its notifier. The test
 * then pumps the looper for up to ten seconds until the workouts footer reads 1.
 */
package si.garratia.impactwrap.oneplatform.ui.main.me

import alvifen.AlviFenNotifier
import alvifen.EventBusOwner
import alvifen.HasAlviFenNotifier
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.achievements.AchievementsApi
import app.achievements.AchievementsRepository
import app.analytics.Analytics
import app.auth.NearbyGymsRepository
import app.auth.authRepository
import app.bluetooth.BluetoothStateViewModel
import app.bluetooth.SensorConnectionBroker
import app.bluetooth.SensorConnector
import app.bluetooth.SensorModule
import app.errordialog.ErrorHandler
import app.home.MeViewModelProvider
import app.home.UserInfoViewModel
import app.home.WorkoutHistoryViewModel
import app.navigation.Navigator
import app.network2.MoshiModule
import app.network2.MoshiProvider
import app.purchase.PackRepository
import app.workout.chart.ChartDataBuilder
import app.workout4.WorkoutHistoryCacheManager
import app.workout4.WorkoutHistoryRepository
import app.workout6.SyncTarget
import com.google.android.gms.location.LocationServices
import com.google.firebase.firestore.FirebaseFirestore
import java.lang.reflect.Proxy
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import location.LocationFetcher
import navigation.instructions.NavigationInstruction
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.workout.data.model.PostWorkoutBody
import si.garratia.impactwrap.workout.data.model.RecordingDevice
import si.garratia.impactwrap.workout.data.model.WorkoutRound
import si.garratia.impactwrap.workout.data.model.WorkoutSensor
import viewmodel.ViewModelFactory

/**
 * The Me tab (P1) as MeFragment builds it from its two view models over the replacement backend:
 * the lifetime statistics of a posted workout in its tiles.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MeFragmentTest.App::class)
class MeFragmentTest {
    /** The application and main activity hand the tab their reset notifiers, as the app's own do. */
    class App : Application(), EventBusOwner {
        /**
         * The application's notifier, reached through EventBusOwner.
         */
        override val eventBus = AlviFenNotifier()
    }

    /**
     * Hosts the fragment and supplies its own AlviFenNotifier through HasAlviFenNotifier.
     */
    class Host : FragmentActivity(), HasAlviFenNotifier {
        override val alviFenNotifier = AlviFenNotifier()
    }

    private val fixture = BackendFixture()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Events are dropped; the tab only needs an Analytics to call.
     */
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun showsTheProfileAndTheStatisticsOfAPostedWorkout() {
        fixture.signUp()
        val repository = authRepository(context, analytics)
        runBlocking {
            // Both calls run in one blocking block, so the user info and the workout exist before
            // the fragment is built.
            repository.getUserInfo()
            postWorkout()
        }
        // Each ViewModelFactory calls its provider, so the view models are built only when the
        // fragment asks for them.
        val fragment = MeViewModelProvider.createMeViewModel(
            ViewModelFactory(Provider { progressViewModel(repository) }),
            ViewModelFactory(Provider { headerViewModel(repository) }),
            ErrorHandler(context, false) { },
            object : Navigator {
                override fun navigate(instruction: NavigationInstruction) = Unit
            },
            analytics,
        )

        // The host is set up first; an AppCompat theme is set before the fragment's layouts are
        // inflated under it.
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val workouts = fragment.requireView().requireViewById<View>(app.R.id.workouts)
        val footer = workouts.requireViewById<android.widget.TextView>(app.R.id.footerText)
        // Polls for up to ten seconds of wall time; the loop does not fail by itself, the
        // assertion after it does.
        val deadline = System.currentTimeMillis() + 10_000
        while (footer.text.toString() != "1" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }

        // The footer counts the one workout posted in postWorkout.
        assertEquals("1", footer.text.toString())
        assertEquals(View.VISIBLE, workouts.visibility)
        // With a workout on record, the inline error stays hidden.
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(app.R.id.myProgressInlineError).visibility)
    }

    private fun progressViewModel(repository: app.auth.UserAuthRepository): WorkoutHistoryViewModel {
        // The workout API comes from the app's ServiceModule over the fixture's service factory.
        val api = app.di2.ServiceModule().provideWorkoutApi(fixture.serviceFactory)
        // Every call on this proxy throws, so any use of pack data fails with the method's name.
        val packs = Proxy.newProxyInstance(PackRepository::class.java.classLoader, arrayOf(PackRepository::class.java)) { _, method, _ ->
            error("packs are not used here: ${method.name}")
        } as PackRepository
        // Has an empty status and operations that do nothing, so history never syncs anywhere
        // else.
        val healthConnect = object : SyncTarget {
            override val status: LiveData<*> = MutableLiveData<Any>()
            override suspend fun syncWorkouts() = Unit
            override suspend fun uploadWorkouts() = Unit
            override suspend fun downloadWorkouts() = Unit
            override suspend fun pushItems(items: List<Any>) = Unit
        }
        // The history cache gets the default Moshi adapters and an empty set of extras.
        val history = WorkoutHistoryCacheManager(
            context,
            MoshiProvider(Provider { MoshiModule.defaultAdapters() }, Provider { emptySet<Any>() }),
            api,
            healthConnect,
            WorkoutHistoryRepository(api, packs),
        )
        // Nearby gyms use the default Firestore instance and the device's fused location client.
        val gyms = NearbyGymsRepository(
            fixture.cloudFunctions,
            FirebaseFirestore.getInstance(),
            LocationFetcher(context, LocationServices.getFusedLocationProviderClient(context)),
        )
        return WorkoutHistoryViewModel(repository, gyms, ChartDataBuilder(), history)
    }

    private fun headerViewModel(repository: app.auth.UserAuthRepository): UserInfoViewModel {
        val achievements = AchievementsRepository(
            context,
            Provider { fixture.moshi },
            fixture.serviceFactory.create(AchievementsApi::class.java) { },
        )
        // The connector is created with false; the sensor is built over it, and Bluetooth state
        // reads the system adapter, which may be null.
        val connector = SensorConnector(context, false)
        val sensor = SensorModule().createIwSensor(SensorConnectionBroker(connector), connector)
        val bluetooth = BluetoothStateViewModel(context, context.getSystemService(BluetoothManager::class.java)?.adapter)
        return UserInfoViewModel(repository, achievements, sensor, bluetooth)
    }

    /** A workout as the app posts it: one round with a bag sensor's readings [time ms, force]. */
    private suspend fun postWorkout() {
        // The end is now cut to whole seconds, and the start is ten minutes earlier.
        val end = Instant.now().truncatedTo(ChronoUnit.SECONDS)
        val start = end.minus(10, ChronoUnit.MINUTES)
        // Five readings, one second apart, starting a second after start and all with force 50.0:
        // for a start at t ms, at t+1000 through t+5000.
        val readings = List(5) { i -> listOf<Any>(start.toEpochMilli() + 1000L * (i + 1), 50.0) }
        // Posted through cloud functions as the signed-up user, with one round that spans the
        // whole workout.
        fixture.cloudFunctions.postWorkoutSession(
            PostWorkoutBody(
                name = "Bag work",
                startDate = start,
                localStartDate = LocalDateTime.ofInstant(start, ZoneId.systemDefault()),
                endDate = end,
                recordingDevice = RecordingDevice("phone-1", "Test phone", "android"),
                data = listOf(WorkoutRound("Round 1", "work", start.toEpochMilli(), end.toEpochMilli(), listOf(WorkoutSensor("bag-1", "bag", readings)))),
                users = emptyList(),
            )
        )
    }
}
