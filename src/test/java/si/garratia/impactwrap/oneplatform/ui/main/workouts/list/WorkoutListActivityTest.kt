package si.garratia.impactwrap.oneplatform.ui.main.workouts.list

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.common.ChartState
import app.common.ResourceController
import app.di.component.ActivityComponent
import app.errordialog.ErrorHandler
import app.errors.ErrorHandler as ErrorReportService
import app.inject.AppInjector
import app.network2.MoshiModule
import app.workout.V2Service
import app.workout.WorkoutsCacheRepositoryProvider
import app.workouts.injection.WorkoutListActivityInjector
import app.workouts.injection.WorkoutsViewModel
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import injection.InjectionComponent
import injection.InjectionSupport
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.BackendFixture
import network.templateServices
import org.junit.Before
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.oneplatform.ui.main.EventListIntentProvider

/**
 * The home workouts list (W2): the screen, injected by its own injector with the workouts view
 * model over the workouts cache and the replacement backend, loads the backend's templates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WorkoutListActivityTest.App::class)
class WorkoutListActivityTest {
    /** The application's injection: a component per activity that holds the list's injector. */
    class App : Application(), InjectionSupport, AppInjector {
        lateinit var injector: MembersInjector<WorkoutListActivity>
        override fun getComponent(): InjectionComponent = this
        override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> = emptyMap()
        override fun activityComponentFactory() = object : ActivityComponent.Factory {
            override fun create(activity: Activity) = object : ActivityComponent {
                override fun fragmentFactory() = FragmentFactory()
                override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> =
                    mapOf(WorkoutListActivity::class.java to injector)
            }
        }
    }

    private val fixture = BackendFixture()
    private val application: App = ApplicationProvider.getApplicationContext()
    private val analytics = object : Analytics {
        override fun logEvent(eventName: String, bundle: Bundle) = Unit
    }

    @Before
    fun startFirebase() {
        // As Firebase's init provider does on a device; Robolectric installs no content providers.
        com.google.firebase.FirebaseApp.initializeApp(org.robolectric.RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() = fixture.close()

    @Test
    fun loadsTheHomeWorkoutsFromTheBackend() {
        fixture.signUp()
        val v2 = fixture.templateServices().create(V2Service::class.java) { }
        val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet())
        val repository = WorkoutsCacheRepositoryProvider.createRepository(application, Provider { moshi }, v2)
        val resources = ResourceController(CoroutineScope(SupervisorJob() + Dispatchers.Main), object : ErrorReportService {
            override fun report(throwable: Throwable) = Unit
        })
        application.injector = WorkoutListActivityInjector.create(
            Provider { InteractionRecorder(application, captureScreenshots = false) },
            Provider { analytics },
            Provider { false },
            Provider { AchievementDetailsReceiver { } },
            Provider { EventListIntentProvider() },
            Provider { viewmodel.ViewModelFactory(Provider { WorkoutsViewModel(repository, resources) }) },
            Provider { ErrorHandler(application, false) { } },
            Provider { "" },
        )

        val activity = Robolectric.buildActivity(WorkoutListActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[WorkoutsViewModel::class.java]
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value !is ChartState.ChartStateLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val workouts = (viewModel.uiState.value as ChartState.ChartStateLoading).data
        assertTrue(workouts.size >= 2)
        assertTrue(workouts.any { it.workoutId == "tpl-boxing-basics" }) // stubs/backend/seed/templates.json
        assertEquals(View.GONE, activity.requireViewById<View>(app.R.id.errorView).visibility)
    }
}
