/*
 * Bootstraps the process. It starts Firebase, runs dependency injection, then sets up logging,
 * Firestore, the Coil image loader, notification channels and the purchases SDK. It finally hooks
 * a process-wide resume observer. The lateinit fields may be read only after Injector.inject runs,
 * because reading an unassigned lateinit field throws. The event bus lives as long as the
 * application and is reset each time the process lifecycle reaches ON_RESUME.
 */
package si.garratia.impactwrap.oneplatform

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import androidx.lifecycle.ProcessLifecycleOwner
import app.auth.UserAuthRepository
import coil.Coil
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreSettings
import com.google.firebase.ktx.Firebase
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import app.di.AppComponent
import app.di.AppComponent2
import injection.InjectionComponent
import injection.InjectionSupport
import injection.InjectionSupport.Injector
import app.logging.CrashlyticsTree
import app.notification.NotificationChannels
import alvifen.AlviFenNotifier as EventBus
import alvifen.EventBusOwner
import app.messaging.PushRegistrationManager
import app.auth.WorkoutUploader
import timber.log.Timber

class ImpactWrapApplication : Application(), InjectionSupport, EventBusOwner {
    lateinit var userRepository: UserAuthRepository
    lateinit var workoutRepository: PushRegistrationManager
    lateinit var sessionStore: WorkoutUploader
    lateinit var notificationChannelManager: NotificationChannels

    override val eventBus: EventBus = EventBus()

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    /**
     * Built on the first getComponent call and reused after that; Kotlin's default lazy is
     * synchronized, so concurrent first calls still build one component.
     */
    private val componentLazy: AppComponent by lazy { AppComponent2.factory().create(this) }
    override fun getComponent(): InjectionComponent {
        return componentLazy
    }

    override fun onCreate() {
        // Where Firebase's init provider has not run (Robolectric installs no content providers)
        // this starts it from the resources; on a device it returns the app the provider started.
        FirebaseApp.initializeApp(this)
        // Must come before createChannels below, which reads the lateinit
        // notificationChannelManager.
        Injector.inject(this)
        super.onCreate()

        plantLoggingTree()
        configureFirebase()
        initImageLoader()

        /**
         * Create notification channels.
         */
        notificationChannelManager.createChannels()

        Purchases.logLevel = LogLevel.DEBUG

        Purchases.configure(PurchasesConfiguration.Builder(this, "REVENUECAT_API_KEY").build())
        // ProcessLifecycleOwner reports ON_RESUME when the first activity resumes after all were
        // paused, so the reset runs on each return to the foreground, not once per activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(
            ResumeCallbackObserver(
                resumeCallback = {
                    eventBus.reset()
                }
            )
        )
    }

    private fun initImageLoader() {
        // The lambda serves as a factory, so the loader is built only when Coil first needs one.
        Coil.setImageLoader {
            buildImageLoader(this)
        }
    }

    private fun buildImageLoader(application: Application): ImageLoader {
        // Android P (API 28) added the platform ImageDecoder, which handles animated images;
        // earlier versions fall back to Coil's GifDecoder.
        return ImageLoader.Builder(application)
            .components(
                ComponentRegistry.Builder().apply {
                    // GIF support (animations).
                    add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
                }.build()
            ).build()
    }

    private fun configureFirebase() {
        // Robolectric reports this fingerprint, so unit tests skip the Crashlytics and Firestore
        // setup.
        if (Build.FINGERPRINT == "robolectric") {
            return
        }
        val settings = FirebaseFirestoreSettings.Builder()
            .build()
        Firebase.crashlytics.setCustomKey("variant", "Phone")
        FirebaseFirestore.getInstance().apply {
            firestoreSettings = settings
        }
    }

    private fun plantLoggingTree() {
        // Only non-debuggable builds forward Timber logs to Crashlytics; debuggable builds plant
        // no tree here.
        if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            Timber.plant(CrashlyticsTree())
        }
    }
}
