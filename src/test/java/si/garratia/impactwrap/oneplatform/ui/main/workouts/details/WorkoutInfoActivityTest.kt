package si.garratia.impactwrap.oneplatform.ui.main.workouts.details

import android.app.Activity
import android.app.Application
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentFactory
import androidx.test.core.app.ApplicationProvider
import app.analytics.Analytics
import app.auth.authRepository
import app.common.ChartState
import app.common.ResourceController
import app.di.component.ActivityComponent
import app.errordialog.ErrorHandler
import app.errors.ErrorHandler as ErrorReportService
import app.home.feed.PackViewModel
import app.inject.AppInjector
import app.network2.MoshiModule
import app.purchase.PackRepository
import app.purchase.PurchaseFlow
import app.transactions.PendingTransaction
import app.user.User
import app.workout.V2Service
import app.workout.WorkoutInfoRepository
import audio.focus.AudioFocusController
import bugreport.interaction.InteractionRecorder
import dagger.MembersInjector
import injection.InjectionComponent
import injection.InjectionSupport
import java.lang.reflect.Proxy
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import network.BackendFixture
import network.ImpactWrapProxy
import network.templateServices
import org.junit.Before
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.oneplatform.ui.main.EventListIntentProvider
import viewmodel.ViewModelFactory
import workout.details.WorkoutDetailsViewModelProvider
import workout.details.WorkoutInfoActivityInjector

/**
 * Workout details (W1): the screen, injected by its own injector with the details view model over
 * the template cache and the replacement backend, shows a backend template and its action button
 * starts the workout (the recording screen) with the template's id.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = WorkoutInfoActivityTest.App::class)
class WorkoutInfoActivityTest {
    /** The application's injection: a component per activity that holds the details injector. */
    class App : Application(), InjectionSupport, AppInjector {
        lateinit var injector: MembersInjector<WorkoutInfoActivity>
        override fun getComponent(): InjectionComponent = this
        override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> = emptyMap()
        override fun activityComponentFactory() = object : ActivityComponent.Factory {
            override fun create(activity: Activity) = object : ActivityComponent {
                override fun fragmentFactory() = FragmentFactory()
                override fun membersInjectors(): Map<Class<*>, MembersInjector<*>> =
                    mapOf(WorkoutInfoActivity::class.java to injector)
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
    fun opensABackendTemplateAndStartsIt() {
        fixture.signUp()
        val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), emptySet())
        val templates = WorkoutInfoRepository(application, fixture.templateServices().create(V2Service::class.java) { }) { moshi }
        val resources = ResourceController(CoroutineScope(SupervisorJob() + Dispatchers.Main), object : ErrorReportService {
            override fun report(throwable: Throwable) = Unit
        })
        val details = WorkoutDetailsViewModelProvider.createViewModel(
            templates,
            fixture.cloudFunctions,
            authRepository(application, analytics),
            fixture.serviceFactory.create(ImpactWrapProxy::class.java) { },
            resources,
        )
        // Opened without a pack: the pack view model is built but not asked for anything.
        val packs = PackViewModel(unused(PackRepository::class.java), unused(PurchaseFlow::class.java),
            unused(User::class.java), unused(PendingTransaction::class.java), resources)
        application.injector = WorkoutInfoActivityInjector.create(
            Provider { ErrorHandler(application, false) { } },
            Provider { ViewModelFactory(Provider { details }) },
            Provider { ViewModelFactory(Provider { packs }) },
            Provider { InteractionRecorder(application, captureScreenshots = false) },
            Provider { analytics },
            Provider { false },
            Provider { AchievementDetailsReceiver { } },
            Provider { EventListIntentProvider() },
            Provider { AudioFocusController(application.getSystemService(AudioManager::class.java)!!) },
        )

        // Animations off, as on a test device: the image loader's shimmer would otherwise keep the looper busy.
        Settings.Global.putFloat(application.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val intent = WorkoutInfoActivity.createIntent(application, "tpl-boxing-basics")
        val activity = Robolectric.buildActivity(WorkoutInfoActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (details.workoutState.value !is ChartState.ChartStateLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Boxing basics", activity.requireViewById<TextView>(app.R.id.detailTitle).text.toString())

        activity.requireViewById<TextView>(app.R.id.like).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals("si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity", started.component!!.className)
        assertEquals("tpl-boxing-basics", started.getStringExtra("ExtraWorkoutId"))
    }

    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("not used here: ${method.name}") })
}
