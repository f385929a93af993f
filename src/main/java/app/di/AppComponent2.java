/*
 * Builds the app's dependency graph with Dagger's provider classes. factory() returns a builder
 * whose create(application) constructs every module and passes them to AppComponentImpl, whose
 * constructor wires the application-wide providers in initialize() and then initialize2(). The
 * other nested classes are child graphs: activity, fragment, service, per-workout, screen (per
 * back-stack pair) and view-model components, each made by a small factory that null-checks its
 * input and keeps a reference to the root. Children read the root's provider fields directly, so
 * DoubleCheck singletons such as Moshi or the cloud repository are shared by every child, while
 * unwrapped bindings are created again on each get(). Three DelegateFactory holders break
 * dependency cycles, and each is given its delegate before the owning constructor returns.
 */
package app.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.fragment.app.FragmentFactory;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import dagger.internal.SetFactory;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.Set;

import app.di.component.ActivityComponent;
import app.di.component.ScreenComponent;
import app.di.component.ServiceComponent;
import app.di.component.ViewModelComponent;
import app.di.component.WorkoutServiceComponent;
import app.di.fragment.FragmentComponent;
import com.zhuinden.simplestack.Backstack;
import app.errordialog.ErrorHandlerProvider;

import si.garratia.impactwrap.bluetooth.data.VersionJsonAdapterFactory;
import si.garratia.impactwrap.common.retrofit.moshi.adapters.SerializeNullsAdapterFactory;
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication;
import si.garratia.impactwrap.oneplatform.logic.notifications.MyFirebaseMessagingService;
import si.garratia.impactwrap.oneplatform.ui.LaunchActivity;
import si.garratia.impactwrap.oneplatform.ui.LaunchActivityInjector;
import si.garratia.impactwrap.oneplatform.ui.IntentScreenFactory;
import app.gym.ScreenFactory;
import si.garratia.impactwrap.oneplatform.ui.bag.AddCustomBagFragment;
import si.garratia.impactwrap.oneplatform.ui.bag.BagConnectingSuccessFragment;
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupActivity;
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupConnectingFragment;
import si.garratia.impactwrap.oneplatform.ui.bag.PlaceImpactWrapFragment;
import si.garratia.impactwrap.oneplatform.ui.bag.SelectBagFragment;
import si.garratia.impactwrap.oneplatform.ui.gym.details.GymSelectionActivity;
import si.garratia.impactwrap.oneplatform.ui.gym.join.GymBagSelectionFragment;
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionActivity;
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionFragment;
import si.garratia.impactwrap.oneplatform.ui.gym.join.DalveRelSessionSuccessFragment;
import si.garratia.impactwrap.oneplatform.ui.gym.join.GymStationSelectionFragment;
import si.garratia.impactwrap.oneplatform.ui.gym.list.GymListActivity;
import si.garratia.impactwrap.oneplatform.ui.hrm.RenteTorActivity;
import si.garratia.impactwrap.oneplatform.ui.login.EmailLoginActivity;
import si.garratia.impactwrap.oneplatform.ui.login.EmailSentActivity;
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity;
import si.garratia.impactwrap.oneplatform.ui.login.SignupActivity;
import si.garratia.impactwrap.oneplatform.ui.login.link.EmailLinkLoginActivity;
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity;
import si.garratia.impactwrap.oneplatform.ui.login.link.ResetPasswordActivity;
import si.garratia.impactwrap.oneplatform.ui.main.EventListActivity;
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity;
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity_MembersInjector;
import si.garratia.impactwrap.oneplatform.ui.main.MainIntentRequestFactory;
import si.garratia.impactwrap.oneplatform.ui.main.MainIntentRequestFactoryAdapter;
import si.garratia.impactwrap.oneplatform.ui.main.MainPresenterProvider;
import si.garratia.impactwrap.oneplatform.ui.main.UserLogMembersInjector;
import si.garratia.impactwrap.oneplatform.ui.main.about.AboutActivity;
import si.garratia.impactwrap.oneplatform.ui.main.hr.HeartRateExplanationActivity;
import si.garratia.impactwrap.oneplatform.ui.main.me.CropImageActivity;
import si.garratia.impactwrap.oneplatform.ui.main.me.MeFragment;
import si.garratia.impactwrap.oneplatform.ui.main.me.MeFragmentFactory2;
import si.garratia.impactwrap.oneplatform.ui.main.me.chart.FullScreenChartActivity;
import si.garratia.impactwrap.oneplatform.ui.main.web.WebViewActivity;
import si.garratia.impactwrap.oneplatform.ui.main.workouts.create.CreateWorkoutActivity;
import si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutInfoActivity;
import si.garratia.impactwrap.oneplatform.ui.main.workouts.list.WorkoutListActivity;
import si.garratia.impactwrap.oneplatform.ui.share.ShareWorkoutActivity;
import si.garratia.impactwrap.oneplatform.ui.workout.firmware.FirmwareUpdateActivity;
import si.garratia.impactwrap.oneplatform.utils.ComposeHolderActivity;
import si.garratia.impactwrap.workout.recording.WorkoutService;
import si.garratia.impactwrap.workout.recording.ui.legacy.CountDownFragment;
import si.garratia.impactwrap.workout.recording.ui.legacy.IntroVideoFragment;
import si.garratia.impactwrap.workout.recording.ui.legacy.ReadyFragment;
import si.garratia.impactwrap.workout.recording.ui.legacy.VideoCountDownFragment;
import si.garratia.impactwrap.workout.recording.ui.legacy.WorkoutProgressFragment;
import si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity;
import si.garratia.impactwrap.workoutshared.view.legacy.ConnectingFragment;
import app.bag.AddCustomBagFragmentFactory;
import app.bag.BagConnectingSuccessFragmentFactory;
import app.bag.BagFactory;
import app.bag.BagSetupActivityMembersInjector;
import app.bag.BagSetupConnectingFragmentFactory;
import app.dalverel.ui.BrideVanSelectionProvider;
import app.chart.ChartDataGeneratorFactory;
import app.ui2.ComposeHolderInjector;
import app.workoutshared.connecting.ConnectingFragmentFactory;
import app.recording.CoroutineScopeProvider;
import app.recording.legacy.CountDownFragmentFactory;
import app.workout.ui.CreateWorkoutActivityInjector;
import app.workouts.create.CreateWorkoutViewModelFactory;
import app.home.CropImageActivity_MembersInjector;
import app.dalverel.ui.DalveRelSessionActivityInjector;
import app.dalverel.ui.DalveRelSessionFragmentProvider;
import app.dalverel.ui.DalveRelSessionSuccessFragmentProvider;
import app.injection.EmailLinkLoginMembersInjector;
import app.screen.FeedViewModelFactory;
import app.messaging.FirebaseServiceInjector;
import app.ui.FragmentFactoryProvider_Factory;
import app.chart.inject.FullScreenChartInjector;
import app.dalverel.ui.GymBagSelectionFragmentProvider;
import app.gym.GymSelectionInjector;
import app.dalverel.ui.GymStationSelectionFragmentProvider;
import app.injection.HandleDeepLinkActivityMembersInjector;
import app.rentetor.HrmViewModelFactory;
import app.bag.ImpactWrapBagFragmentFactory;
import app.recording.legacy.IntroVideoFragmentFactory;
import app.di.provider.LazyProvider;
import app.home.feed.ListViewModelProvider;
import app.injection.LoginStatusViewModelProvider;
import app.home.UserInfoViewModel_Factory;
import app.home.WorkoutHistoryViewModelFactory;
import app.home.MeViewModelProvider;
import app.home.feed.PackListViewModelFactory;
import app.bag.PlaceImpactWrapFragmentFactory;
import app.recording.legacy.ReadyFragmentFactory;
import app.rentetor.RenteTorMembersInjector;
import app.injection.ResetPasswordActivityMembersInjector;
import app.user.ScreenResolver;
import app.bag.SelectBagFragmentFactory;
import app.workout.share.ShareWorkoutInjector;
import app.home.ViewModelFactoryProvider;
import app.home.UserProfileViewModelFactory;
import app.auth.UserAuthRepository;
import app.recording.legacy.VideoCountDownFragmentFactory;
import app.workout2.WorkoutActivityMembersInjector;
import app.workouts.injection.WorkoutListActivityInjector;
import app.workout.ui2.WorkoutProgressFragmentProvider;
import app.workout2.WorkoutRecorderProvider;
import app.workout5.WorkoutServiceInjector;
import app.recording.WorkoutServiceStarter;
import app.workout.share.WorkoutShareViewModelFactory;
import app.home.feed.WorkoutViewModelProvider;
import app.workouts.injection.WorkoutsViewModelProvider;

/**
 * Only the static factory() is reachable from outside; every implementation class is private and
 * nested in this one, which is what lets child graphs read the root's private provider fields and
 * call its private helper methods.
 */
public abstract class AppComponent2 {
  /**
   * Each call returns a new builder, and each create() on it yields an independent graph, so
   * singletons are shared only within the AppComponent instance the caller keeps.
   */
  public static AppComponent.AppComponentBuilder factory() {
    return new AppComponentFactory();
  }

  /**
   * Stateless builder for the root graph: it only constructs modules and the implementation, so
   * one builder can create any number of separate components.
   */
  private static final class AppComponentFactory implements AppComponent.AppComponentBuilder {
    @Override
    public AppComponent create(Application application) {
      // A null application fails here with a NullPointerException before any module is
      // constructed; every context-based binding in the graph is later derived from this single
      // instance.
      Preconditions.checkNotNull(application);
      // Modules are constructed with no arguments and passed positionally. Several parameter types
      // differ only by package (three ServiceModule, three NetworkModule, two ApiServiceModule
      // classes), so when editing this call or the constructor, match the fully qualified names
      // rather than the simple ones.
      return new AppComponentImpl(
          new app.bluetooth.SensorModule(),
          new app.di2.ServiceModule(),
          new app.service.ServiceModule(),
          new network.api.NetworkModule(),
          new service.api.ApiServiceModule(),
          new app.feed.FeedModule(),
          new app.api.module.ApiServiceModule(),
          new DispatchModule(),
          new SystemServices(),
          new PreferenceSource(),
          new FirebaseModule(),
          new RetrofitModule(),
          new PermissionModule(),
          new app.gym.di.ServiceModule(),
          new app.api.v2.V2ServiceModule(),
          new workout.nav.WorkoutNavigationModule(),
          new app.network2.NetworkModule(),
          new network.NetworkModule(),
          application);
    }
  }

  /**
   * Root graph. It holds one Provider field for each binding that later bindings or child graphs
   * need, plus the few modules that its helper methods use to build objects directly without going
   * through a provider.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Remote API singleton built by the `network` NetworkModule on top of defaultApiProvider; the
     * cloud repository, push registration, gym selection, nearby gyms and workout bindings all
     * take it.
     */
    private Provider apiProvider;
    private Provider bagSetupInteractorProvider;
    private Provider firestoreProvider;
    private Provider videoCacheProvider;
    private Provider storageProvider;
    private Provider videoDownloaderProvider;
    /**
     * Starts as an empty DelegateFactory so the cloud repository can capture it before the push
     * registration binding it forwards to exists; it gets its delegate right after
     * cloudRepositoryProvider is assigned.
     */
    private Provider firebaseRegisterDelegate;
    private Provider audioManagerProvider;
    private Provider contentResolverProvider;
    private Provider expiryProvider;
    private Provider okHttpClientProvider;
    private Provider sizeProvider;
    /**
     * Second ApiProvider built on the plain OkHttp client rather than the authenticating one;
     * firebaseServiceProvider is its only consumer in this graph.
     */
    private Provider apiProvider2;
    private Provider assetManagerProvider;
    private Provider tokenProvider;
    private Provider assetFirmwareRepositoryProvider;
    private Provider firebaseServiceProvider;
    private Provider hrmDeviceClientProvider;
    private Provider firebaseAnalyticsProvider;
    private Provider hrmSensorConnectorProvider;
    private Provider firebaseAnalyticsTrackerProvider;
    private Provider firmwareUpdaterProvider;
    private Provider localeProvider;
    private Provider permissionCheckerProvider;
    /**
     * The graph-wide cloud repository singleton; consumers cast the same object to UserRepository,
     * UserInfoRepository or UserAuthRepository depending on what they need.
     */
    private Provider cloudRepositoryProvider;
    private Provider locationFetcherProvider;
    private Provider userIdProvider;
    private Provider nearbyGymsRepositoryProvider;
    private Provider v2ServiceProvider;
    private Provider gymServiceProvider;
    private Provider workoutUploadManagerProvider;
    private Provider errorHandlingScopeProvider;
    private Provider fitWorkoutUploadManagerProvider;
    private Provider workoutListRepositoryProvider;
    private Provider serviceBProvider;
    private Provider packsStorageProvider;
    /**
     * DelegateFactory holder for the workout packs repository, which and the workout view-model
     * binding depend on each other; it is filled after workoutHistoryRepositoryProvider exists.
     */
    private Provider workoutPacksRepositoryProvider;
    private Provider packsRepositoryProvider;
    private Provider provideWorkoutViewModelProvider;
    private Provider packDetailsViewModelProvider;
    private Provider feedRepositoryProvider;
    private Provider audioAttributesProvider;
    private Provider feedInfoRepositoryProvider;
    private Provider workoutUploadProvider;
    private Provider clockProvider;
    private Provider homeFeedCacheProvider;
    private Provider v2ServiceProvider2;
    private Provider workoutInfoRepositoryProvider;
    private Provider hrmConnectionStateProvider;
    private Provider packsCacheManagerProvider;
    private Provider powerManagerProvider;
    private Provider workoutHistoryRepositoryProvider;
    private Provider hrmSensorControllerProvider;
    private Provider fitFileWriterProvider;
    private Provider hrmStatusMonitorProvider;
    private Provider settingsProvider;
    private Provider videoPreloaderProvider;
    private Provider fitRecordingWriterProvider;
    private Provider ioDispatcherProvider;
    private Provider viewModelComponentFactoryProvider;
    private Provider cacheDirProvider;
    private Provider wakeLockProvider;
    private Provider viewModelFactoryProvider;
    private Provider journallerProvider;
    private Provider imageStorageProvider;
    private Provider applicationProvider;
    private Provider dispatchHandlerProvider;
    private Provider gymApiProvider;
    private Provider contextProvider;
    private Provider workoutRepositoryProvider;
    private Provider gymRepositoryProvider;
    private Provider appInitializerProvider;
    private Provider applicationMembersInjectorProvider;
    private Provider bluetoothPermissionsProvider;
    private Provider notificationChannelsProvider;
    private Provider workoutServiceComponentFactoryProvider;
    private Provider hrmConnectViewModelProvider;
    private Provider connectivityManagerProvider;
    private Provider workoutFactoryProvider;
    private Provider settingsViewModelProvider;
    private Provider dispatchCoreProvider;
    private Provider crashReporterProvider;
    private Provider serviceAProvider;
    private Provider setOfInterceptorProvider;
    private Provider sourceIdProvider;
    private Provider packProgressRepositoryProvider;
    private Provider converterFactoryProvider;
    private Provider sessionApiProvider;
    private Provider apiServiceProvider;
    private Provider callAdapterFactoryProvider;
    private Provider brideVanRepositoryProvider;
    private Provider challengeRepositoryProvider;
    private Provider setOfFactoryProvider;
    private Provider impactWrapProvider;
    private Provider moshiProvider;
    private Provider achievementsRepositoryProvider;
    private Provider firebaseAuthProvider;
    private Provider bugReportInteractionProvider;
    private Provider sourceNameProvider;
    private Provider achievementsActivityObserverFactoryProvider;
    private Provider hasSessionProvider;
    private Provider screenComponentFactoryProvider;
    private Provider isEnabledProvider;
    private Provider factoryProvider;
    private Provider authOkHttpClientProvider;
    private Provider scopeSetProvider;
    private Provider refreshTokenProvider;
    private Provider mainNavigationProvider;
    /**
     * Not cached itself: ApiProvider over the authenticating client and refresh token. Most remote
     * services are built from it, and each of those services is wrapped in DoubleCheck separately.
     */
    private Provider defaultApiProvider;
    private Provider bagDeviceClientProvider;
    private Provider bagSensorConnectorProvider;
    private Provider bagConnectionStateProvider;
    private Provider bluetoothAdapterProvider;
    private Provider bluetoothSensorScannerProvider;
    private Provider bagSensorControllerProvider;
    /**
     * Self-reference handed to anonymous providers and child factories so they can reach this
     * graph without writing AppComponentImpl.this.
     */
    private final AppComponentImpl appComponentImpl = this;
    /**
     * The modules kept as fields are read only by the helper methods below, which build objects
     * directly; initialize() and initialize2() use the constructor parameters instead.
     */
    private final SystemServices systemServices;
    private final Application application;
    private final app.bluetooth.SensorModule sensorModule;
    private final FirebaseModule firebaseModule;
    private final DispatchModule dispatchModule;

    /**
     * Calls the Firebase module's analytics method each time rather than going through
     * firebaseAnalyticsProvider, so every direct-construction helper that needs a tracker triggers
     * a fresh lookup with the current context.
     */
    private FirebaseAnalytics firebaseAnalytics() {
      return AnalyticsProvider.provideAnalytics(firebaseModule, context());
    }

    /**
     * Builds a new presenter on every call from the shared bag connector and cloud repository
     * singletons plus a fresh tracker and Bluetooth scanner; bagSensorController() is its only
     * caller.
     */
    private app.bluetooth.HrmSensorPresenter bagSensorManager() {
      return new app.bluetooth.HrmSensorPresenter(
          (app.user.UserRepository) cloudRepositoryProvider.get(),
          (app.bluetooth.SensorConnectionBroker) bagSensorConnectorProvider.get(),
          firebaseAnalyticsTracker(),
          bluetoothSensorScanner());
    }

    /**
     * Builds a new bag sensor controller per call by passing a new bagSensorManager() to the
     * live-data module; the workout graph's hrmJournaller() calls it, so each worker set gets its
     * own controller over the same bag connector singleton.
     */
    private app.bluetooth.HrmSensorController bagSensorController() {
      return app.bluetooth.SensorLiveDataModule.provideSensorLiveData(
          sensorModule, bagSensorManager());
    }

    /**
     * Builds a new legacy controller per call from a fresh ReadingAnalyzer, a fresh
     * hrmSensorManager(), the cloud repository and the dispatch handler taken straight from the
     * dispatch module; workoutSessionController() in the workout graph calls it.
     */
    private app.bluetooth.LegacyHrmSensorController hrmSensorController() {
      return app.bluetooth.SessionFactory.provideSession(
          sensorModule,
          new app.sensor.ReadingAnalyzer(),
          hrmSensorManager(),
          (app.user.UserRepository) cloudRepositoryProvider.get(),
          DispatchHandlerFactory.proxyProvideDispatchHandler(dispatchModule));
    }

    /**
     * First half of the root wiring. Statements run in dependency order because each factory
     * captures the field's current value: a provider must be assigned before any later statement
     * passes it on, or the consumer would hold null. Mutual dependencies go through a
     * DelegateFactory instead of reordering.
     */
    private void initialize(
        app.bluetooth.SensorModule sensorModuleParam,
        app.di2.ServiceModule serviceModuleParam,
        app.service.ServiceModule serviceModule2Param,
        network.api.NetworkModule networkModuleParam,
        service.api.ApiServiceModule workoutUploadModuleParam,
        app.feed.FeedModule feedModuleParam,
        app.api.module.ApiServiceModule apiServiceModuleParam,
        DispatchModule dispatchModuleParam,
        SystemServices systemServicesParam,
        PreferenceSource preferenceSourceParam,
        FirebaseModule firebaseModuleParam,
        RetrofitModule retrofitModuleParam,
        PermissionModule permissionModuleParam,
        app.gym.di.ServiceModule serviceModule3Param,
        app.api.v2.V2ServiceModule v2ServiceModuleParam,
        workout.nav.WorkoutNavigationModule workoutNavigationModuleParam,
        app.network2.NetworkModule networkModule2Param,
        network.NetworkModule networkModule3Param,
        Application applicationParam) {
      // Each get() returns a new ViewModelSubcomponentFactory; it holds only the root reference,
      // so creating one per request is cheap and gives ViewModelFactory a way to create view-model
      // components on demand.
      this.viewModelComponentFactoryProvider =
          new Provider() {
            @Override
            public ViewModelComponent.Factory get() {
              return new ViewModelSubcomponentFactory(appComponentImpl);
            }
          };
      // SingleCheck caches the ViewModelFactory after its first get() without locking, so two
      // threads racing on the first call may each build one; after that every call returns the
      // stored value.
      this.viewModelFactoryProvider =
          SingleCheck.provider(
              app.viewmodel.ViewModelFactory_Factory.create(this.viewModelComponentFactoryProvider));
      // InstanceFactory returns the Application passed to create() on every get(); the context,
      // permission checker and workout view-model bindings start from it.
      this.applicationProvider = InstanceFactory.create(applicationParam);
      // Not cached: each get() asks SystemServices for the context again. Nearly every
      // Android-facing binding below takes this provider, including the anonymous lambdas in the
      // child graphs.
      this.contextProvider =
          ProvideContextFactory.create(systemServicesParam, this.applicationProvider);
      // Despite its field name, this is the binding the application members injector receives as
      // its first argument; it is a different binding from notificationChannelsProvider just
      // below.
      this.appInitializerProvider = app.notification.NotificationChannelsProvider.create(this.contextProvider);
      this.notificationChannelsProvider =
          ProvideNotificationChannelsFactory.create(systemServicesParam, this.contextProvider);
      this.connectivityManagerProvider =
          ConnectivityManagerFactory.create(systemServicesParam, this.contextProvider);
      // Not cached; the default API, the second API provider and the cloud repository each take
      // this dispatch core provider.
      this.dispatchCoreProvider = DispatchCoreFactory.create(dispatchModuleParam);
      // The 4 and 0 arguments mean four individual providers and no collection providers; each
      // get() assembles a new set from them. MoshiProvider receives it together with the
      // seven-entry set below.
      this.setOfInterceptorProvider =
          SetFactory.builder(4, 0)
              .addProvider(VersionJsonAdapterFactory.getInstance())
              .addProvider(app.logging.LoggingInterceptor.create())
              .addProvider(app.network.adapters.CacheInterceptor.create())
              .addProvider(app.network.adapters.TimeoutInterceptor.create())
              .build();
      // The Retrofit module's converter and call-adapter factories become the first two entries of
      // the seven-entry set that follows.
      this.converterFactoryProvider = ProvideConverterFactoryFactory.create(retrofitModuleParam);
      this.callAdapterFactoryProvider = ProvideCallAdapterFactoryFactory.create(retrofitModuleParam);
      // Seven individual providers and no collection providers: the two Retrofit factories
      // assigned just above, then five adapter or converter singletons taken from getInstance() or
      // create().
      this.setOfFactoryProvider =
          SetFactory.builder(7, 0)
              .addProvider(this.converterFactoryProvider)
              .addProvider(this.callAdapterFactoryProvider)
              .addProvider(app.di3.InstantAdapterProvider.getInstance())
              .addProvider(app.di3.LocalDateTimeAdapterProvider.getInstance())
              .addProvider(app.network.adapters.ConverterFactory.create())
              .addProvider(SerializeNullsAdapterFactory.getInstance())
              .addProvider(app.network.adapters.ProtoAdapter.create())
              .build();
      // DoubleCheck makes Moshi a graph-wide singleton, so both sets are assembled at most once,
      // when the first consumer asks for Moshi, and every JSON user in every child graph shares
      // that instance.
      this.moshiProvider =
          DoubleCheck.provider(
              app.network2.MoshiProvider.create(
                  this.setOfInterceptorProvider, this.setOfFactoryProvider));
      this.firebaseAuthProvider = AuthProvider.create(firebaseModuleParam);
      // The preference-backed values are not cached here, so each get() reads them through
      // PreferenceSource again instead of keeping a snapshot taken at startup.
      this.sourceNameProvider = SourceNameFactory.create(preferenceSourceParam);
      this.hasSessionProvider = HasSessionFactory.create(preferenceSourceParam);
      this.isEnabledProvider = IsEnabledFactory.create(preferenceSourceParam);
      // Singleton authenticating client built from the Firebase auth binding and three
      // preference-backed values; defaultApiProvider is its only consumer here.
      this.authOkHttpClientProvider =
          DoubleCheck.provider(
              app.network2.AuthOkHttpClientProvider.create(
                  networkModule2Param,
                  this.firebaseAuthProvider,
                  this.sourceNameProvider,
                  this.hasSessionProvider,
                  this.isEnabledProvider));
      this.refreshTokenProvider = RefreshTokenFactory.create(preferenceSourceParam);
      // Four-argument ApiProvider overload pairing the authenticating client with the refresh
      // token; compare apiProvider2, which uses the five-argument overload with the plain client.
      this.defaultApiProvider =
          app.network2.ApiProvider.create(
              this.dispatchCoreProvider,
              this.moshiProvider,
              this.authOkHttpClientProvider,
              this.refreshTokenProvider);
      // Cached for the graph: the service wraps defaultApiProvider once, and every later request
      // returns the same service object.
      this.apiProvider =
          DoubleCheck.provider(
              network.DefaultServiceProvider.create(networkModule3Param, this.defaultApiProvider));
      // Firestore and Storage bindings are not cached here; the cloud repository and the nearby
      // gyms repository take them.
      this.firestoreProvider = FirestoreProvider.create(firebaseModuleParam);
      this.storageProvider = StorageProvider.create(firebaseModuleParam);
      // The cloud repository captures this holder before it has a target. DelegateFactory.get()
      // throws IllegalStateException until setDelegate runs, so nothing may call get() on it or on
      // the cloud repository before that call.
      this.firebaseRegisterDelegate = new DelegateFactory();
      this.contentResolverProvider =
          ContentResolverFactory.create(systemServicesParam, this.contextProvider);
      // Plain client singleton built only from the network module and the enabled flag, without
      // the Firebase auth inputs that the authenticating client uses.
      this.okHttpClientProvider =
          DoubleCheck.provider(
              app.network2.OkHttpClientProvider.create(networkModule2Param, this.isEnabledProvider));
      // Five-argument overload taking networkModule2; it matches defaultApiProvider except for the
      // client it is built on.
      this.apiProvider2 =
          app.network2.ApiProvider.create(
              networkModule2Param,
              this.dispatchCoreProvider,
              this.moshiProvider,
              this.okHttpClientProvider,
              this.refreshTokenProvider);
      this.tokenProvider = TokenFactory.create(preferenceSourceParam);
      // Firebase service singleton built on apiProvider2 and the stored token; the cloud
      // repository receives it.
      this.firebaseServiceProvider =
          DoubleCheck.provider(
              network.FirebaseServiceProvider.create(
                  networkModule3Param, this.apiProvider2, this.tokenProvider));
      // Not cached: each get() asks the Firebase module for analytics with the current context;
      // the tracker provider below wraps it.
      this.firebaseAnalyticsProvider =
          AnalyticsProvider.create(firebaseModuleParam, this.contextProvider);
      // Tracker binding passed to almost every activity injector, fragment provider and screen
      // factory in the child graphs.
      this.firebaseAnalyticsTrackerProvider =
          app.analytics.FirebaseAnalyticsTrackerProvider.create(this.firebaseAnalyticsProvider);
      // Locale comes from preferences together with the context, and is read again on each get().
      this.localeProvider = LocaleFactory.create(preferenceSourceParam, this.contextProvider);
      // Singleton built on first get(), by which time the register delegate it holds has a target.
      // Thirteen dependencies feed it, including two separate PreferencesFactory providers created
      // inline for this call and for the push registration binding.
      this.cloudRepositoryProvider =
          DoubleCheck.provider(
              app.auth.CloudRepositoryFactory.create(
                  this.firebaseAuthProvider,
                  this.firestoreProvider,
                  this.storageProvider,
                  this.firebaseRegisterDelegate,
                  this.contentResolverProvider,
                  this.apiProvider,
                  this.moshiProvider,
                  this.firebaseServiceProvider,
                  PreferencesFactory.create(systemServicesParam, this.contextProvider),
                  this.firebaseAnalyticsTrackerProvider,
                  this.localeProvider,
                  this.dispatchCoreProvider,
                  this.contextProvider));
      // The register binding and the cloud repository depend on each other
      DelegateFactory.setDelegate(
          this.firebaseRegisterDelegate,
          DoubleCheck.provider(
              app.messaging.PushRegistrationManagerFactory.create(
                  this.contextProvider,
                  this.connectivityManagerProvider,
                  PreferencesFactory.create(systemServicesParam, this.contextProvider),
                  this.apiProvider,
                  this.cloudRepositoryProvider)));
      // Not cached; the V2 service, the feed repository and the workout upload service each append
      // the current user id through it.
      this.userIdProvider = UserIdFactory.create(preferenceSourceParam);
      // V2 service singleton from the `network` module; a second V2 service from the api.v2 module
      // is v2ServiceProvider2, used by the workout info and workout list repositories.
      this.v2ServiceProvider =
          DoubleCheck.provider(
              network.V2ServiceProvider.create(
                  networkModule3Param, this.defaultApiProvider, this.userIdProvider));
      // The two upload managers are not wrapped in DoubleCheck here; both take context and Moshi
      // and both go to the workout repository.
      this.workoutUploadManagerProvider =
          app.auth.WorkoutUploadManagerFactory.create(this.contextProvider, this.moshiProvider);
      this.fitWorkoutUploadManagerProvider =
          app.auth.FitWorkoutUploadManagerProvider.create(
              this.contextProvider, this.moshiProvider);
      // Workout API singleton from the di2 ServiceModule; the workout history and workout packs
      // repositories take it.
      this.serviceBProvider =
          DoubleCheck.provider(
              app.di2.ProvideWorkoutApiFactory.create(serviceModuleParam, this.defaultApiProvider));
      // Second cycle: the workout view-model binding on the next line needs the packs repository,
      // and the packs repository needs that binding, so the view-model singleton captures this
      // empty holder first.
      this.workoutPacksRepositoryProvider = new DelegateFactory();
      this.provideWorkoutViewModelProvider =
          DoubleCheck.provider(
              app.workout6.WorkoutViewModelProvider.create(
                  this.contextProvider, this.workoutPacksRepositoryProvider));
      // Feed repository singleton taking the default API and the user id; the packs cache manager
      // consumes it.
      this.feedRepositoryProvider =
          DoubleCheck.provider(
              app.feed.FeedRepositoryProvider.create(
                  feedModuleParam, this.defaultApiProvider, this.userIdProvider));
      this.feedInfoRepositoryProvider =
          DoubleCheck.provider(
              app.feed.FeedInfoRepositoryProvider.create(feedModuleParam, this.defaultApiProvider));
      // Workout upload service singleton from the service.api module; the home feed cache takes
      // it.
      this.workoutUploadProvider =
          DoubleCheck.provider(
              service.api.ApiServiceProvider.create(
                  workoutUploadModuleParam, this.defaultApiProvider, this.userIdProvider));
      this.clockProvider = ProvideClockFactory.create(systemServicesParam);
      // Not wrapped in DoubleCheck here, so any caching of the home feed cache is left to its own
      // factory; several view models and the weekly goal service take this provider.
      this.homeFeedCacheProvider =
          app.homefeed.cache.HomeFeedCacheFactory.create(
              this.contextProvider, this.moshiProvider, this.workoutUploadProvider, this.clockProvider);
      // Second V2 service, from app.api.v2, built on the same default API and user id as
      // v2ServiceProvider.
      this.v2ServiceProvider2 =
          DoubleCheck.provider(
              app.api.v2.V2ServiceProvider.create(
                  v2ServiceModuleParam, this.defaultApiProvider, this.userIdProvider));
      // Workout info repository singleton; the workout view-model factory, bag and gym
      // repositories and the workout service injector all read it.
      this.workoutInfoRepositoryProvider =
          DoubleCheck.provider(
              app.workout.WorkoutInfoRepositoryProvider.create(
                  this.contextProvider, this.v2ServiceProvider2, this.moshiProvider));
      // Packs cache manager singleton combining the two feed repositories, the home feed cache and
      // the workout info repository; it is also one of the six refreshables.
      this.packsCacheManagerProvider =
          DoubleCheck.provider(
              app.purchase.PacksCacheManagerFactory.create(
                  this.contextProvider,
                  this.moshiProvider,
                  this.feedRepositoryProvider,
                  this.feedInfoRepositoryProvider,
                  this.homeFeedCacheProvider,
                  this.workoutInfoRepositoryProvider));
      // History repository singleton on the workout API and packs cache; it must exist before the
      // packs repository delegate is set, because that delegate depends on it.
      this.workoutHistoryRepositoryProvider =
          DoubleCheck.provider(
              app.workout4.WorkoutHistoryRepositoryFactory.create(
                  this.serviceBProvider, this.packsCacheManagerProvider));
      // Fills the holder created for workoutPacksRepositoryProvider. The packs repository
      // singleton takes provideWorkoutViewModelProvider, which already holds the same holder, so
      // the cycle closes; both sides are DoubleCheck and resolve to one instance each.
      DelegateFactory.setDelegate(
          this.workoutPacksRepositoryProvider,
          DoubleCheck.provider(
              app.workouts.WorkoutPacksRepositoryFactory.create(
                  this.contextProvider,
                  this.moshiProvider,
                  this.serviceBProvider,
                  this.provideWorkoutViewModelProvider,
                  this.workoutHistoryRepositoryProvider)));
      // The FIT writer takes context; the recording writer below combines it with the settings
      // binding.
      this.fitFileWriterProvider = app.fit.export.FitFileWriterProvider.create(this.contextProvider);
      this.settingsProvider = ProvideSettingsFactory.create(systemServicesParam);
      // The recording writer is one of the workout repository's twelve dependencies.
      this.fitRecordingWriterProvider =
          app.fit.export.FitRecordingWriterProvider.create(this.fitFileWriterProvider, this.settingsProvider);
      this.cacheDirProvider = CacheDirFactory.create(systemServicesParam, this.contextProvider);
      // Journal source over Moshi and the cache directory for the workout repository; the workout
      // graph builds its own per-workout FileJournalWriterProvider instead.
      this.journallerProvider =
          journal.FileJournalSourceProvider.create(this.moshiProvider, this.cacheDirProvider);
      // Not cached; the workout repository, the achievements observer, the error scope and the
      // wear timer all take the dispatch handler.
      this.dispatchHandlerProvider = DispatchHandlerFactory.create(dispatchModuleParam);
      // Workout repository singleton with twelve dependencies, including a CoroutineScopeProvider
      // created inline for this binding alone; the finishing state handler in the workout graph
      // uploads through it.
      this.workoutRepositoryProvider =
          DoubleCheck.provider(
              app.auth.WorkoutRepositoryFactory.create(
                  this.apiProvider,
                  this.v2ServiceProvider,
                  this.contextProvider,
                  this.workoutUploadManagerProvider,
                  this.fitWorkoutUploadManagerProvider,
                  this.workoutPacksRepositoryProvider,
                  this.packsCacheManagerProvider,
                  this.fitRecordingWriterProvider,
                  this.journallerProvider,
                  this.settingsProvider,
                  app.recording.CoroutineScopeProvider.create(),
                  this.dispatchHandlerProvider));
      // InstanceFactory means the injector is created once, eagerly, during construction, and
      // every membersInjectors() map in this and the child graphs returns this same object for
      // ImpactWrapApplication.
      this.applicationMembersInjectorProvider =
          InstanceFactory.create(
              app.application.ImpactWrapApplicationInjector.create(
                  this.appInitializerProvider,
                  this.firebaseRegisterDelegate,
                  this.cloudRepositoryProvider,
                  this.workoutRepositoryProvider));
      // Each get() returns a new WorkoutServiceSubcomponentFactory; the workout service injector
      // receives this provider and uses it to create a per-workout graph for each WorkoutData.
      this.workoutServiceComponentFactoryProvider =
          new Provider() {
            @Override
            public WorkoutServiceComponent.Factory get() {
              return new WorkoutServiceSubcomponentFactory(appComponentImpl);
            }
          };
      // Adapts the javax-style provider returned by the navigation module into Dagger's Provider
      // type so the workout service injector can take it.
      this.workoutFactoryProvider =
          dagger.internal.Providers.asDaggerProvider(workout.nav.WorkoutFactoryProvider.create(workoutNavigationModuleParam));
      // Crash reporter singleton; the error scope, image storage and workout coordinator all use
      // this one instance.
      this.crashReporterProvider = DoubleCheck.provider(app.crash.CrashReporterFactory.create());
      this.sourceIdProvider = SourceIdFactory.create(preferenceSourceParam);
      // Session API singleton keyed by the source id; the repository on the next statement takes
      // it.
      this.sessionApiProvider =
          DoubleCheck.provider(
              network.api.ApiServiceProvider.create(
                  networkModuleParam, this.defaultApiProvider, this.sourceIdProvider));
      // Repository singleton combining context, the session API, the cloud repository and workout
      // info; launch, deep-link, messaging and gym selection bindings and the refreshables set all
      // reach it.
      this.brideVanRepositoryProvider =
          DoubleCheck.provider(
              app.gym.sessions.BrideVanRepositoryFactory.create(
                  this.contextProvider,
                  this.sessionApiProvider,
                  this.cloudRepositoryProvider,
                  this.workoutInfoRepositoryProvider));
      // Service singleton from the app.service ServiceModule over the default API; only the
      // achievements repository uses it.
      this.impactWrapProvider =
          DoubleCheck.provider(
              app.service.ServiceModuleProvider.create(serviceModule2Param, this.defaultApiProvider));
      // Achievements repository singleton over context, Moshi and that service; screen view
      // models, the launch injector and the activity observer factory share it.
      this.achievementsRepositoryProvider =
          DoubleCheck.provider(
              app.achievements.AchievementsRepositoryProvider.create(
                  this.contextProvider, this.moshiProvider, this.impactWrapProvider));
      // Bug-report binding cached for the graph; it takes context and the session flag and is
      // passed to nearly every activity injector.
      this.bugReportInteractionProvider =
          DoubleCheck.provider(
              bugreport.interaction.BuildAwareProvider.create(
                  this.contextProvider, this.hasSessionProvider));
      // Not wrapped in DoubleCheck here; gets its own CoroutineScopeProvider instance created
      // inline, unlike the one given to the workout repository.
      this.achievementsActivityObserverFactoryProvider =
          achievements.AchievementsActivityObserverFactory.create(
              app.recording.CoroutineScopeProvider.create(),
              this.achievementsRepositoryProvider,
              this.dispatchHandlerProvider,
              this.cloudRepositoryProvider);
      // Each get() returns a new ScreenComponentFactoryImpl. ScopeFactoryProvider wraps this
      // provider, and the resulting factoryProvider is what the MainActivity and
      // ComposeHolderActivity injectors receive.
      this.screenComponentFactoryProvider =
          new Provider() {
            @Override
            public ScreenComponent.Factory get() {
              return new ScreenComponentFactoryImpl(appComponentImpl);
            }
          };
      // Navigation scope factory built on the screen-component factory provider; passed to two
      // activity injectors only.
      this.factoryProvider =
          navigation.ScopeFactoryProvider.create(this.screenComponentFactoryProvider);
      // Given MapFactory's shared empty-map provider, so every map this binding receives has no
      // entries.
      this.scopeSetProvider =
          app.navigation.scope.ScopeSetProvider.create(MapFactory.emptyMapProvider());
      // Not cached here; screen graphs wrap it with DoubleCheck.lazy when building NavigatorImpl,
      // and MainActivity and ComposeHolderActivity injectors take it directly.
      this.mainNavigationProvider =
          navigation.MainNavigationProviderFactory.create(this.scopeSetProvider);
      // SingleCheck bag device client: cached after the first get() without locking; the bag
      // connector and bag connection state share it.
      this.bagDeviceClientProvider =
          SingleCheck.provider(app.bluetooth.BluetoothDeviceClientModule.create(this.contextProvider));
      // Bag connector singleton; the bag sensor controller binding and the direct
      // bagSensorManager() helper both cast and use this instance.
      this.bagSensorConnectorProvider =
          DoubleCheck.provider(
              app.bluetooth.HrmSensorFactory.create(
                  sensorModuleParam, this.bagDeviceClientProvider));
      // Not cached; the RenteTor view-model factory and the Me header view model take the bag
      // connection state.
      this.bagConnectionStateProvider =
          app.bluetooth.BluetoothSensorFactory.create(
              sensorModuleParam, this.bagSensorConnectorProvider, this.bagDeviceClientProvider);
      // Adapter lookup through SystemServices on every get(); the scanner binding on the next
      // statement takes it.
      this.bluetoothAdapterProvider =
          BluetoothAdapterFactory.create(systemServicesParam, this.contextProvider);
      // Bluetooth scanner binding used by both sensor controllers and the Me header view model;
      // the helpers build their own scanner through bluetoothSensorScanner() instead.
      this.bluetoothSensorScannerProvider =
          app.bluetooth.BluetoothStateViewModelProvider.create(
              this.contextProvider, this.bluetoothAdapterProvider);
      // Provider-based counterpart of the bagSensorManager() helper, with the same four inputs;
      // bagSetupInteractorProvider wraps it.
      this.bagSensorControllerProvider =
          app.bluetooth.SensorServiceModule.create(
              sensorModuleParam,
              this.cloudRepositoryProvider,
              this.bagSensorConnectorProvider,
              this.firebaseAnalyticsTrackerProvider,
              this.bluetoothSensorScannerProvider);
      // Bag setup interactor consumed only by the RenteTor view-model factory in the activity
      // graph.
      this.bagSetupInteractorProvider =
          app.bluetooth.SensorDataViewModelProvider.create(this.bagSensorControllerProvider);
      // Video cache singleton; workoutAudioController() casts the same object to a DataStore, and
      // both the video downloader and the video preloader are built on it.
      this.videoCacheProvider =
          DoubleCheck.provider(
              ProvideVideoCacheFactory.create(systemServicesParam, this.contextProvider));
      // Built on the video cache and cached for the graph; several view models and the main intent
      // request factory take it.
      this.videoDownloaderProvider =
          DoubleCheck.provider(
              datastore.SettingsStoreFactory.create(this.videoCacheProvider));
      this.audioManagerProvider =
          AudioManagerFactory.create(systemServicesParam, this.contextProvider);
      this.expiryProvider = ExpiryFactory.create(preferenceSourceParam);
      this.sizeProvider = SizeFactory.create(preferenceSourceParam);
      this.assetManagerProvider =
          AssetManagerFactory.create(systemServicesParam, this.contextProvider);
      // Firmware repository reading assets through the asset manager and Moshi; the firmware
      // update view model takes it.
      this.assetFirmwareRepositoryProvider =
          firmware.AssetFirmwareRepositoryProvider.create(
              this.assetManagerProvider, this.moshiProvider);
      // SingleCheck HRM device client, parallel to the bag client but built with the session flag
      // instead of context alone.
      this.hrmDeviceClientProvider =
          SingleCheck.provider(
              app.bluetooth.SensorConnectorProvider.create(this.contextProvider, this.hasSessionProvider));
      // HRM connector singleton shared by the firmware updater, the firmware view model, the HRM
      // connection state, the HRM controller binding and the hrmSensorManager() helper.
      this.hrmSensorConnectorProvider =
          DoubleCheck.provider(
              app.bluetooth.SensorConnectionBrokerFactory.create(
                  sensorModuleParam, this.hrmDeviceClientProvider));
      // SingleCheck updater over the same HRM connector; the firmware update view model in the
      // activity graph takes it.
      this.firmwareUpdaterProvider =
          SingleCheck.provider(
              firmware.FirmwareUpdaterProvider.create(
                  this.contextProvider, this.hrmSensorConnectorProvider));
      // Permission checker built from the application provider rather than the context provider.
      this.permissionCheckerProvider =
          PermissionCheckerFactory.create(permissionModuleParam, this.applicationProvider);
      // Location fetcher combining context with the permission checker; the nearby gyms repository
      // and gym selection view model use it.
      this.locationFetcherProvider =
          location.LocationFetcherProvider.create(
              this.contextProvider, this.permissionCheckerProvider);
      // Nearby gyms singleton over the API, Firestore and the location fetcher; the gym list and
      // Me view models share it.
      this.nearbyGymsRepositoryProvider =
          DoubleCheck.provider(
              app.auth.NearbyGymsRepositoryProvider.createFactory(
                  this.apiProvider, this.firestoreProvider, this.locationFetcherProvider));
      // Gym service singleton keyed by source id; gym selection and workout details view models
      // take it.
      this.gymServiceProvider =
          DoubleCheck.provider(
              network.ProxyServiceProvider.create(
                  networkModule3Param, this.defaultApiProvider, this.sourceIdProvider));
      // Not cached; combines the dispatch handler and crash reporter, and almost every view model
      // in the screen, activity and fragment graphs receives it.
      this.errorHandlingScopeProvider =
          SessionHandlerFactory.create(
              dispatchModuleParam, this.dispatchHandlerProvider, this.crashReporterProvider);
      // Workout list cache singleton over the second V2 service; also part of the six-entry
      // refreshables set.
      this.workoutListRepositoryProvider =
          DoubleCheck.provider(
              app.workout.WorkoutsCacheRepositoryProvider.create(
                  this.contextProvider, this.moshiProvider, this.v2ServiceProvider2));
      // Pending-transaction store over context and Moshi; the pack details binding and the pack
      // view models below take it.
      this.packsStorageProvider =
          app.purchase.PendingTransactionStoreFactory.create(this.contextProvider, this.moshiProvider);
      // Pack details binding combining the packs cache manager with that store; home feed, pack
      // list and feed view models use it.
      this.packsRepositoryProvider =
          app.purchase.PackDetailsFactory.create(
              this.packsCacheManagerProvider, this.packsStorageProvider);
      // Pack details view model; the activity graph wraps it in a LazyProvider for the workout
      // info screen and the pack fragment.
      this.packDetailsViewModelProvider =
          app.home.feed.HomeFeedViewModelFactory.create(
              this.packsCacheManagerProvider,
              this.packsRepositoryProvider,
              this.cloudRepositoryProvider,
              this.packsStorageProvider,
              this.errorHandlingScopeProvider);
      // Feeds AudioFocusControllerFactory in both the workout graph and the activity graph.
      this.audioAttributesProvider =
          AudioManagerFactory.create(systemServicesParam, this.contextProvider);
    }

    /**
     * Second half of the root wiring, run only after initialize(): each statement reads providers
     * that method already assigned, such as the HRM connector, cloud repository, scanner, clock,
     * video cache and error scope, so its statements cannot move ahead of those assignments.
     */
    private void initialize2(
        app.bluetooth.SensorModule sensorModuleParam,
        app.di2.ServiceModule serviceModuleParam,
        app.service.ServiceModule serviceModule2Param,
        network.api.NetworkModule networkModuleParam,
        service.api.ApiServiceModule workoutUploadModuleParam,
        app.feed.FeedModule feedModuleParam,
        app.api.module.ApiServiceModule apiServiceModuleParam,
        DispatchModule dispatchModuleParam,
        SystemServices systemServicesParam,
        PreferenceSource preferenceSourceParam,
        FirebaseModule firebaseModuleParam,
        RetrofitModule retrofitModuleParam,
        PermissionModule permissionModuleParam,
        app.gym.di.ServiceModule serviceModule3Param,
        app.api.v2.V2ServiceModule v2ServiceModuleParam,
        workout.nav.WorkoutNavigationModule workoutNavigationModuleParam,
        app.network2.NetworkModule networkModule2Param,
        network.NetworkModule networkModule3Param,
        Application applicationParam) {
      // HRM connection state over the HRM connector and device client; the add-custom-bag view
      // model in the fragment graph takes it.
      this.hrmConnectionStateProvider =
          app.bluetooth.ConnectedSensorFactory.create(
              sensorModuleParam, this.hrmSensorConnectorProvider, this.hrmDeviceClientProvider);
      this.powerManagerProvider =
          ProvidePowerManagerFactory.create(systemServicesParam, this.contextProvider);
      // Resolves to app.bluetooth.HrmViewModelFactory, the same inputs as
      // bagSensorControllerProvider but on the HRM connector; the status monitor and both
      // develop-mode sensor view models take it.
      this.hrmSensorControllerProvider =
          app.bluetooth.HrmViewModelFactory.create(
              sensorModuleParam,
              this.cloudRepositoryProvider,
              this.hrmSensorConnectorProvider,
              this.firebaseAnalyticsTrackerProvider,
              this.bluetoothSensorScannerProvider);
      // Status monitor singleton; the fragment graph hands it to the home feed fragment through a
      // LazyProvider.
      this.hrmStatusMonitorProvider =
          DoubleCheck.provider(
              sensor.SensorViewModelFactory.create(this.hrmSensorControllerProvider));
      // Video preloader singleton over the video cache and clock; first entry of the refreshables
      // set and an input to the pack and workout details view models.
      this.videoPreloaderProvider =
          DoubleCheck.provider(
              app.workout4.WorkoutPreferencesStoreFactory.create(this.videoCacheProvider, this.clockProvider));
      this.ioDispatcherProvider = ProvideIoDispatcherFactory.create(dispatchModuleParam);
      this.wakeLockProvider = ProvideWakeLockFactory.create(systemServicesParam, this.contextProvider);
      // Image storage takes the crash reporter as well as context; the history list and
      // list-screen scope configs take it.
      this.imageStorageProvider =
          ProvideImageStorageFactory.create(
              systemServicesParam, this.contextProvider, this.crashReporterProvider);
      // Gym API singleton from the gym ServiceModule; only the leaderboard repository on the next
      // statement uses it.
      this.gymApiProvider =
          DoubleCheck.provider(
              app.gym.di.ServiceModuleProvider.create(serviceModule3Param, this.defaultApiProvider));
      // Leaderboard repository singleton over the cloud repository and gym API; the gyms and list
      // view models in the screen graph share it.
      this.gymRepositoryProvider =
          DoubleCheck.provider(
              app.leaderboard3.LeaderboardRepositoryFactory.create(this.cloudRepositoryProvider, this.gymApiProvider));
      this.bluetoothPermissionsProvider =
          app.bluetooth.BluetoothStateProvider.create(this.contextProvider);
      // Root-level develop-mode sensor view model; the screen graph registers it under
      // SensorSource, while its own copy serves SensorViewModel.
      this.hrmConnectViewModelProvider =
          developmode.ui.SensorViewModelProvider.create(
              this.bluetoothPermissionsProvider,
              this.errorHandlingScopeProvider,
              this.hrmSensorControllerProvider);
      this.settingsViewModelProvider =
          app.settings.SettingsViewModelFactory.create(
              this.cloudRepositoryProvider, this.errorHandlingScopeProvider);
      // Comment API singleton from the di2 ServiceModule; the comments repository below is its
      // only consumer.
      this.serviceAProvider =
          DoubleCheck.provider(
              app.di2.ProvideCommentApiFactory.create(serviceModuleParam, this.defaultApiProvider));
      // Not cached; combines the packs repository and comment API for the workout details view
      // model.
      this.packProgressRepositoryProvider =
          app.workout4.WorkoutCommentsRepositoryFactory.create(
              this.workoutPacksRepositoryProvider, this.serviceAProvider);
      this.apiServiceProvider =
          DoubleCheck.provider(
              app.api.module.ApiServiceProvider.create(apiServiceModuleParam, this.defaultApiProvider));
      // Weekly goal singleton over the api.module service, home feed cache and clock; the workout
      // details and goal-setting view models share it.
      this.challengeRepositoryProvider =
          DoubleCheck.provider(
              weeklygoal.factory.WeeklyGoalServiceFactory.create(
                  this.apiServiceProvider, this.homeFeedCacheProvider, this.clockProvider));
    }

    /**
     * Like bagSensorManager() but on the HRM connector: a new view model per call, used only by
     * hrmSensorController().
     */
    private app.bluetooth.SensorViewModel hrmSensorManager() {
      return new app.bluetooth.SensorViewModel(
          (app.user.UserRepository) cloudRepositoryProvider.get(),
          (app.bluetooth.SensorConnectionBroker) hrmSensorConnectorProvider.get(),
          firebaseAnalyticsTracker(),
          bluetoothSensorScanner());
    }

    /**
     * New tracker per call around a fresh analytics lookup; the helpers and
     * workoutAudioController() use it, while injected consumers go through
     * firebaseAnalyticsTrackerProvider.
     */
    private app.analytics.FirebaseAnalyticsTracker firebaseAnalyticsTracker() {
      return new app.analytics.FirebaseAnalyticsTracker(firebaseAnalytics());
    }

    /**
     * Direct SystemServices call with the current context, used only by bluetoothSensorScanner().
     */
    private BluetoothAdapter bluetoothAdapter() {
      return systemServices.bluetoothAdapter(context());
    }

    /**
     * New scanner per call for the helper methods; the provider-based bindings use
     * bluetoothSensorScannerProvider instead.
     */
    private app.bluetooth.BluetoothStateViewModel bluetoothSensorScanner() {
      return new app.bluetooth.BluetoothStateViewModel(context(), bluetoothAdapter());
    }

    /**
     * Same module call that contextProvider makes on each get(), for code paths that build objects
     * without a provider.
     */
    private Context context() {
      return ProvideContextFactory.provideContext(systemServices, application);
    }

    /**
     * Returns a new stateless factory per call; each ActivityComponent it creates has its own
     * activity-level providers but shares this root's singletons.
     */
    @Override
    public ActivityComponent.Factory activityComponentFactory() {
      return new ActivitySubcomponentFactory(appComponentImpl);
    }

    /**
     * New factory per call; each ServiceComponent it builds creates its two service injectors
     * once, at construction.
     */
    @Override
    public ServiceComponent.Factory serviceComponentFactory() {
      return new ServiceSubcomponentFactory(appComponentImpl);
    }

    /**
     * ImmutableMap.of builds a new single-entry map on each call, but the injector value is the
     * same object every time, because its provider is an InstanceFactory.
     */
    @Override
    public Map membersInjectors() {
      return ImmutableMap.of(
          ImpactWrapApplication.class, (MembersInjector) applicationMembersInjectorProvider.get());
    }

    /**
     * Stores the five modules the helper methods read, then runs the two wiring steps with the raw
     * parameters; the child graphs can only be created once this constructor has returned.
     */
    private AppComponentImpl(
        app.bluetooth.SensorModule sensorModuleParam,
        app.di2.ServiceModule serviceModuleParam,
        app.service.ServiceModule serviceModule2Param,
        network.api.NetworkModule networkModuleParam,
        service.api.ApiServiceModule workoutUploadModuleParam,
        app.feed.FeedModule feedModuleParam,
        app.api.module.ApiServiceModule apiServiceModuleParam,
        DispatchModule dispatchModuleParam,
        SystemServices systemServicesParam,
        PreferenceSource preferenceSourceParam,
        FirebaseModule firebaseModuleParam,
        RetrofitModule retrofitModuleParam,
        PermissionModule permissionModuleParam,
        app.gym.di.ServiceModule serviceModule3Param,
        app.api.v2.V2ServiceModule v2ServiceModuleParam,
        workout.nav.WorkoutNavigationModule workoutNavigationModuleParam,
        app.network2.NetworkModule networkModule2Param,
        network.NetworkModule networkModule3Param,
        Application applicationParam) {
      // The helper methods such as context() and hrmSensorController() depend on these fields
      // being set; they are not called during wiring itself.
      this.systemServices = systemServicesParam;
      this.application = applicationParam;
      this.sensorModule = sensorModuleParam;
      this.firebaseModule = firebaseModuleParam;
      this.dispatchModule = dispatchModuleParam;
      // Must come before initialize2(), whose statements capture fields that this call assigns.
      initialize(
          sensorModuleParam,
          serviceModuleParam,
          serviceModule2Param,
          networkModuleParam,
          workoutUploadModuleParam,
          feedModuleParam,
          apiServiceModuleParam,
          dispatchModuleParam,
          systemServicesParam,
          preferenceSourceParam,
          firebaseModuleParam,
          retrofitModuleParam,
          permissionModuleParam,
          serviceModule3Param,
          v2ServiceModuleParam,
          workoutNavigationModuleParam,
          networkModule2Param,
          networkModule3Param,
          applicationParam);
      // Runs last so every field it reads from the first step is already non-null.
      initialize2(
          sensorModuleParam,
          serviceModuleParam,
          serviceModule2Param,
          networkModuleParam,
          workoutUploadModuleParam,
          feedModuleParam,
          apiServiceModuleParam,
          dispatchModuleParam,
          systemServicesParam,
          preferenceSourceParam,
          firebaseModuleParam,
          retrofitModuleParam,
          permissionModuleParam,
          serviceModule3Param,
          v2ServiceModuleParam,
          workoutNavigationModuleParam,
          networkModule2Param,
          networkModule3Param,
          applicationParam);
    }
  }

  /**
   * Screen graph, one per back-stack pair created through ScreenComponentFactoryImpl. It builds
   * screen-level view-model providers over the root singletons, exposes a navigator, a
   * ScreenRegistry made of a key-mapper map and a screen-factory map, and a class-keyed view-model
   * provider map.
   */
  private static final class ServiceBindingsImpl implements ScreenComponent {
    private Provider backStackProvider;
    private Provider navigatorImplProvider;
    private Provider profileEditViewModelProvider;
    private Provider alternativeBackStackProvider;
    private Provider gymsViewModelProvider;
    private Provider hrmConnectViewModelProvider;
    private Provider settingsViewModelProvider;
    private Provider packViewModelProvider;
    private Provider workoutDetailsViewModelProvider;
    private Provider achievementsViewModelProvider;
    private Provider achievementDetailsViewModelProvider;
    private Provider brideVanViewModelProvider;
    private Provider challengesViewModelProvider;
    private Provider achievementShareViewModelProvider;
    private final ServiceBindingsImpl serviceBindingsImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final Backstack backStack;

    /**
     * Wires the view-model providers; every screen factory helper later reads
     * navigatorImplProvider, so it is assigned before anything else that needs it.
     */
    private void initialize(Backstack backStackParam, Backstack alternativeBackStackParam) {
      // Wraps the main back stack once, so the navigator provider and every screen factory share
      // one back stack instance.
      this.backStackProvider = InstanceFactory.create(backStackParam);
      // Not cached: navigator provider over this graph's back stack and the root's main
      // navigation; passed to most screen factories, while navigator() builds its own
      // NavigatorImpl separately.
      this.navigatorImplProvider =
          app.navigation.NavigatorFactory.create(
              this.backStackProvider, appComponentImpl.mainNavigationProvider);
      // Constructed directly rather than via create(). The inline six-provider set lists the same
      // refreshables as the fragment graph's refreshablesProvider, so a new refreshable has to be
      // added in both places to reach both view models.
      this.profileEditViewModelProvider =
          new app.home.UserProfileViewModelFactory(
              appComponentImpl.cloudRepositoryProvider,
              appComponentImpl.firebaseRegisterDelegate,
              appComponentImpl.homeFeedCacheProvider,
              appComponentImpl.workoutUploadManagerProvider,
              appComponentImpl.provideWorkoutViewModelProvider,
              SetFactory.builder(6, 0)
                  .addProvider(appComponentImpl.videoPreloaderProvider)
                  .addProvider(appComponentImpl.workoutPacksRepositoryProvider)
                  .addProvider(appComponentImpl.packsCacheManagerProvider)
                  .addProvider(appComponentImpl.workoutListRepositoryProvider)
                  .addProvider(appComponentImpl.achievementsRepositoryProvider)
                  .addProvider(appComponentImpl.brideVanRepositoryProvider)
                  .build(),
              appComponentImpl.videoDownloaderProvider,
              appComponentImpl.firebaseAnalyticsTrackerProvider);
      this.alternativeBackStackProvider = InstanceFactory.create(alternativeBackStackParam);
      // Leaderboard view model built from the packs repository, the leaderboard repository and the
      // error scope; registered under two classes in viewModelProviders().
      this.gymsViewModelProvider =
          app.leaderboard.WorkoutSummaryPresenterFactory.create(
              appComponentImpl.workoutPacksRepositoryProvider,
              appComponentImpl.gymRepositoryProvider,
              appComponentImpl.errorHandlingScopeProvider);
      this.hrmConnectViewModelProvider =
          developmode.ui.SensorViewModelProvider.create(
              appComponentImpl.bluetoothPermissionsProvider,
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.hrmSensorControllerProvider);
      this.settingsViewModelProvider =
          app.settings.SettingsViewModelFactory.create(
              appComponentImpl.cloudRepositoryProvider, appComponentImpl.errorHandlingScopeProvider);
      // History list view model over the error scope, packs and history repositories and the video
      // preloader; registered under both the presenter class and its list view-model class.
      this.packViewModelProvider =
          workouthistory.ui.list.WorkoutHistoryPresenterProvider.create(
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.workoutPacksRepositoryProvider,
              appComponentImpl.workoutHistoryRepositoryProvider,
              appComponentImpl.videoPreloaderProvider);
      // Workout details view model with nine dependencies; the same cloud repository provider
      // fills two of its parameters, and it is registered under WorkoutSummaryViewModel and
      // PackState.
      this.workoutDetailsViewModelProvider =
          app.history.WorkoutHistoryPresenterProvider.create(
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.workoutPacksRepositoryProvider,
              appComponentImpl.packProgressRepositoryProvider,
              appComponentImpl.cloudRepositoryProvider,
              appComponentImpl.cloudRepositoryProvider,
              appComponentImpl.videoPreloaderProvider,
              appComponentImpl.challengeRepositoryProvider,
              appComponentImpl.firebaseAnalyticsTrackerProvider,
              appComponentImpl.wakeLockProvider);
      // The achievements list and achievement details view models take the same two inputs, the
      // error scope and achievements repository.
      this.achievementsViewModelProvider =
          achievements3.AchievementsViewModelFactory.create(
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.achievementsRepositoryProvider);
      this.achievementDetailsViewModelProvider =
          share.achievements.AchievementSharePresenterProvider.create(
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.achievementsRepositoryProvider);
      // List view model in the bridevan package over the error scope, the BrideVan repository and
      // the leaderboard repository.
      this.brideVanViewModelProvider =
          bridevan.list.LeaderboardViewModelFactory.create(
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.brideVanRepositoryProvider,
              appComponentImpl.gymRepositoryProvider);
      // Goal-setting view model over the error scope, the weekly goal service and the tracker.
      this.challengesViewModelProvider =
          goalsetting.GoalSetViewModelProvider.create(
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.challengeRepositoryProvider,
              appComponentImpl.firebaseAnalyticsTrackerProvider);
      this.achievementShareViewModelProvider =
          app.mainnav.AchievementsViewModelFactory.create(
              appComponentImpl.errorHandlingScopeProvider,
              appComponentImpl.achievementsRepositoryProvider,
              appComponentImpl.videoDownloaderProvider);
    }

    /**
     * Rebuilt on every screenRegistry() call: twenty screen classes mapped to scope
     * configurations, most produced by the private helpers below, which create a new ScopeConfig
     * on each call. Guava's build() throws IllegalArgumentException on a repeated key, so each
     * screen class may appear only once.
     */
    private Map screenFactories() {
      return ImmutableMap.builderWithExpectedSize(20)
          .put(app.leaderboard.LeaderboardScreen.class, gymsScreenFactory())
          .put(app.home.feed.KeyedFragmentFactory.class, app.home.feed.ScopeProvider.provideScopeConfig())
          .put(app.home.feed.PackScreenFactory.class, app.home.feed.PackScopeKeyProvider.provideScopeKey())
          .put(developmode.ui.DevelopModeScreen.class, hrmConnectScreenFactory())
          .put(app.settings.SettingsScreen.class, settingsScreenFactory())
          .put(app.home.FragmentScopeFactory.class, profileEditScreenFactory())
          .put(talrerex.TalreRexScreen.class, profileDetailsScreenFactory())
          .put(workouthistory.ui.list.HistoryWorkoutListScreen.class, packScreenFactory())
          .put(app.history.HistoryWorkoutDetailsEntry.class, workoutDetailsScreenFactory())
          .put(achievements3.AchievementsListScreen.class, achievementsScreenFactory())
          .put(app.achievements.detail.AchievementDetailsScreen.class, achievementDetailsScreenFactory())
          .put(bridevan.list.BrideVanListScreen.class, brideVanScreenFactory())
          .put(invitation.InviteToSetGoalScreen.class, challengeIntroScreenFactory())
          .put(goal.success.GoalSetSuccessScreen2.class, challengeInfoScreenFactory())
          .put(goalsetting.SetGoalScreen.class, challengesScreenFactory())
          .put(forgotpassword.ForgotPasswordScreen.class, forgotpassword.ForgotPasswordModule.scopeConfig(appComponentImpl.firebaseAnalyticsTrackerProvider))
          .put(app.screen.FragmentCreator.class, app.screen.ScreenModule.Companion.provideScreenScope())
          .put(app.mainnav.MainBottomNavigationScreen.class, achievementShareScreenFactory())
          .put(
              app.streak.StreakDetailsScreen.class,
              app.streak.StreakDetailsModule.Companion.createEntryProvider(
                  navigatorImplProvider,
                  appComponentImpl.firebaseAnalyticsTrackerProvider,
                  (Provider) app.streak.GoalStreakFlowProviderFactory.create(
                      appComponentImpl.errorHandlingScopeProvider, appComponentImpl.cloudRepositoryProvider)))
          .put(MeFragmentFactory2.class, app.home.FirstScopeProvider.provideScopeConfig())
          .build();
    }

    /**
     * Also rebuilt per screenRegistry() call: twenty key classes mapped to values from their
     * modules. The same duplicate-key rule applies, and ScreenRegistry receives this map together
     * with screenFactories().
     */
    private Map screenKeyMappers() {
      return ImmutableMap.builderWithExpectedSize(20)
          .put(navigation.keys.LeaderboardKey.class, app.leaderboard.LeaderboardDescriptorModule.provideScreenDescriptor())
          .put(navigation.keys.WorkoutPacksListScreenKey.class, app.home.feed.ScopeClassProvider.provideScopeClass())
          .put(navigation.keys.PackScreenKey.class, app.home.feed.PackFragmentFactoryProvider.provideFragmentFactory())
          .put(navigation.keys.DevelopModeScreenKey.class, developmode.ui.DevelopModeModule.Companion.provideDevelopModeScreenFactory())
          .put(app.screens.settings.SettingsScreenKey.class, app.settings.SettingsKeyMapper.create())
          .put(navigation.keys.SignupRequest.class, app.home.ScopeModule.Companion.createBackstackSpec())
          .put(
              app.screen2.TalreRexScreenKey.class,
              talrerex.TalreRexModule.Companion.provideScreenClass())
          .put(app.navigation.history.HistoryWorkoutListScreenKey.class, workouthistory.ui.list.HistoryWorkoutListRouteProvider.provideHistoryWorkoutListRoute())
          .put(
              app.navigation.history.HistoryWorkoutDetailsKey.class,
              app.history.HistoryWorkoutDetailsModule.Companion.createScreenKey())
          .put(
              achievements2.AchievementsListScreenKey.class,
              achievements3.AchievementsListRouteProvider.provideRoute())
          .put(
              achievements2.AchievementDetailsScreenKey.class,
              app.achievements.detail.AchievementDetailsKeyMapper.create())
          .put(app.gym.screen.BrideVanListScreenKey.class, bridevan.list.BrideVanListNavProvider.provideNavigator())
          .put(
              app.screen2.SingletonScreenKey.class,
              invitation.InviteScreenModule.Companion.createScopeSpec())
          .put(
              app.screen2.GoalSetSuccessScreenKey.class,
              goal.success.NavigationModule.Companion.viewModelDescriptor())
          .put(
              app.screen2.SetGoalScreenKey.class,
              goalsetting.ScreenFactoryProvider.screenHolder())
          .put(keys.FragmentKey.class, app.screen.ScreenModule.Companion.provideFragmentScope())
          .put(
              navigation.keys.MainBottomNavigationScreenKey.class,
              app.mainnav.MainNavigatorFactory.Companion.mainScreenKey())
          .put(app.screen2.StreakDetailsScreenKey.class, app.streak.StreakDetailsModule.Companion.streakDetailsKeyClass())
          .put(screen.keys.MeScreenKey.class, app.home.ScopeProviders.Companion.provideMeScope())
          .put(auth.forgotpassword.ForgotPasswordScreenKey.class, forgotpassword.ForgotPasswordModule.screenHolder())
          .build();
    }

    /**
     * Achievements list scope config built from the navigator provider and the tracker; the
     * details helper below follows the same pattern.
     */
    private navigation.ScopeConfig achievementsScreenFactory() {
      return achievements3.AchievementsListModule.Companion.create(
          navigatorImplProvider, appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    private navigation.ScopeConfig achievementDetailsScreenFactory() {
      return app.achievements.detail.AchievementDetailsScreenFactory.create(
          navigatorImplProvider, appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    private navigation.ScopeConfig hrmConnectScreenFactory() {
      // Passes WeltatecNavigator's constructor as a function, so the navigator instances are
      // created by the develop-mode module rather than here.
      return developmode.ui.DevelopModeModule.Companion.provideDevelopModeViewModel(app.weltatec.WeltatecNavigator::new);
    }

    /**
     * Settings config needs only the tracker, no navigator.
     */
    private navigation.ScopeConfig settingsScreenFactory() {
      return app.settings.SettingsScreenFactory.create(appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    private navigation.ScopeConfig challengeIntroScreenFactory() {
      return invitation.InviteScreenModule.Companion.provideInviteEntry(
          navigatorImplProvider, appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    /**
     * Also used inside the main-screen configs; a new BrideVanLauncherFactory is created on each
     * call.
     */
    private navigation.ScopeConfig brideVanScreenFactory() {
      return bridevan.list.BrideVanListProvider.provideScopeConfig(
          appComponentImpl.firebaseAnalyticsTrackerProvider,
          bridevan.launcher.BrideVanLauncherFactory.create(),
          appComponentImpl.imageStorageProvider,
          appComponentImpl.settingsProvider,
          navigatorImplProvider);
    }

    private navigation.ScopeConfig workoutDetailsScreenFactory() {
      // Wraps one WorkoutNavigator created at this call in an InstanceFactory, so every history
      // details config gets its own navigator object.
      return app.history.HistoryWorkoutDetailsModule.Companion.createHistoryWorkoutDetails(
          navigatorImplProvider,
          appComponentImpl.firebaseAnalyticsTrackerProvider,
          InstanceFactory.create(new si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutNavigator()));
    }

    /**
     * History list config over the navigator, tracker, image storage and settings bindings.
     */
    private navigation.ScopeConfig packScreenFactory() {
      return workouthistory.ui.list.HistoryWorkoutListProvidesModule.provideHistoryWorkoutFactory(
          navigatorImplProvider,
          appComponentImpl.firebaseAnalyticsTrackerProvider,
          appComponentImpl.imageStorageProvider,
          appComponentImpl.settingsProvider);
    }

    private navigation.ScopeConfig challengeInfoScreenFactory() {
      return goal.success.NavigationModule.Companion.createNavigator(
          navigatorImplProvider, appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    private navigation.ScopeConfig gymsScreenFactory() {
      return app.leaderboard.LeaderboardNavigationModule.provideScreen(
          navigatorImplProvider, appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    /**
     * Builds the bottom-navigation main screen from the navigator and four nested configs;
     * packScreenFactory() and brideVanScreenFactory() run again here, so these nested configs are
     * separate objects from those in the screenFactories() entries.
     */
    private navigation.ScopeConfig achievementShareScreenFactory() {
      return app.mainnav.MainNavigatorFactory.Companion.createMainScreen(
          navigatorImplProvider,
          packScreenFactory(),
          brideVanScreenFactory(),
          app.screen.ScreenModule.Companion.provideScreenScope(),
          app.home.FirstScopeProvider.provideScopeConfig());
    }

    private navigation.ScopeConfig tabsScreenFactory() {
      return app.mainnav.MainNavigatorFactory.Companion.createMainScreen(
          navigatorImplProvider, packScreenFactory(), brideVanScreenFactory(), app.screen.ScreenModule.Companion.provideScreenScope(), app.home.FirstScopeProvider.provideScopeConfig());
    }

    private navigation.ScopeConfig challengesScreenFactory() {
      return goalsetting.ViewModelModule.scopeConfig(
          navigatorImplProvider, appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    /**
     * Needs no dependencies from this graph; the scope comes straight from the home ScopeProvider.
     */
    private navigation.ScopeConfig profileEditScreenFactory() {
      return app.home.ScopeProvider.provideScope();
    }

    private navigation.ScopeConfig profileDetailsScreenFactory() {
      return talrerex.TalreRexModule.Companion.provideEntry(
          navigatorImplProvider, appComponentImpl.firebaseAnalyticsTrackerProvider);
    }

    /**
     * Each call builds a new NavigatorImpl on this graph's back stack; DoubleCheck.lazy defers
     * fetching main navigation until first use and then caches it for that NavigatorImpl alone.
     */
    private app.navigation.NavigatorImpl navigatorImpl() {
      return new app.navigation.NavigatorImpl(
          backStack, DoubleCheck.lazy(appComponentImpl.mainNavigationProvider));
    }

    /**
     * Returns a new navigator object per call rather than a cached one.
     */
    @Override
    public app.navigation.Navigator navigator() {
      return navigatorImpl();
    }

    @Override
    public app.navigation.ScreenRegistry screenRegistry() {
      // Each call creates a registry with freshly built key-mapper and screen-factory maps,
      // including every ScopeConfig inside them.
      return new app.navigation.ScreenRegistry(backStack, screenKeyMappers(), screenFactories());
    }

    /**
     * Rebuilt per call. Most view models are registered under both their class and their contract
     * type with one provider, so either lookup reaches the same binding; SensorSource and
     * SettingsViewModel map to root-level providers instead. The root view-model and
     * forgot-password providers are created inline on each call.
     */
    @Override
    public Map viewModelProviders() {
      return ImmutableMap.builderWithExpectedSize(22)
          .put(app.leaderboard.LeaderboardViewModel.class, gymsViewModelProvider)
          .put(app.leaderboard.ScreenView.class, gymsViewModelProvider)
          .put(developmode.ui.SensorViewModel.class, hrmConnectViewModelProvider)
          .put(developmode.ui.SensorSource.class, appComponentImpl.hrmConnectViewModelProvider)
          .put(app.settings.SettingsViewModelImpl.class, settingsViewModelProvider)
          .put(app.settings.SettingsViewModel.class, appComponentImpl.settingsViewModelProvider)
          .put(app.home.EditProfileViewModel.class, profileEditViewModelProvider)
          .put(app.navigation.root.RootViewModel.class, app.navigation.root.RootViewModelFactory.create())
          .put(workouthistory.ui.list.WorkoutHistoryPresenter.class, packViewModelProvider)
          .put(workouthistory.ui.list.HistoryWorkoutListViewModel.class, packViewModelProvider)
          .put(app.history.WorkoutSummaryViewModel.class, workoutDetailsViewModelProvider)
          .put(app.history.PackState.class, workoutDetailsViewModelProvider)
          .put(achievements3.AchievementsViewModel.class, achievementsViewModelProvider)
          .put(achievements3.AchievementPreviewItem.class, achievementsViewModelProvider)
          .put(
              share.achievements.AchievementSharePresenter.class,
              achievementDetailsViewModelProvider)
          .put(
              share.achievements.HistoryWorkoutListViewModel.class,
              achievementDetailsViewModelProvider)
          .put(bridevan.list.LeaderboardViewModel.class, brideVanViewModelProvider)
          .put(bridevan.list.LeaderboardActions.class, brideVanViewModelProvider)
          .put(goalsetting.GoalSetViewModel.class, challengesViewModelProvider)
          .put(goalsetting.GoalSetViewModelContract.class, challengesViewModelProvider)
          .put(
              forgotpassword.ForgotPasswordViewModel.class,
              forgotpassword.ForgotPasswordModule.viewModelProvider(
                  appComponentImpl.errorHandlingScopeProvider, appComponentImpl.cloudRepositoryProvider))
          .put(
              app.mainnav.AchievementsViewModel.class,
              achievementShareViewModelProvider)
          .put(app.mainnav.AchievementsContract.class, achievementShareViewModelProvider)
          .build();
    }

    /**
     * Stores the main back stack for navigator() and screenRegistry() before wiring, since only
     * these two members read the field.
     */
    private ServiceBindingsImpl(
        AppComponentImpl appComponentImplParam,
        Backstack backStackParam,
        Backstack alternativeBackStackParam) {
      this.appComponentImpl = appComponentImplParam;
      this.backStack = backStackParam;
      initialize(backStackParam, alternativeBackStackParam);
    }
  }

  /**
   * Per-workout graph made from one WorkoutData. Its coordinator, journal writer, wear timer,
   * notifier and audio objects are cached per instance, and its four workers are built fresh by
   * workers(); creating a new instance for the next workout gives it new copies of all of these
   * while still sharing the root singletons.
   */
  private static final class WorkoutServiceSubcomponentImpl implements WorkoutServiceComponent {
    private Provider workoutJournalProvider;
    private Provider workoutDataProvider;
    private Provider workoutStateMachineProvider;
    private Provider bufferingVideoStateProvider;
    private Provider workoutTimerProvider;
    private Provider countdownStateProvider;
    private Provider disposedStateProvider;
    private Provider introVideoStateProvider;
    private Provider workoutAnalyticsProvider;
    private Provider uploadingStateProvider;
    private Provider waitingToStartStateProvider;
    private Provider notificationChannelProvider;
    private Provider inProgressStateProvider;
    private Provider stateHandlersProvider;
    private Provider audioFocusRequesterProvider;
    private Provider soundPlayerProvider;
    private Provider textToSpeechEngineProvider;
    private final WorkoutServiceSubcomponentImpl workoutServiceSubcomponentImpl = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * New controller per call over the cached coordinator and journal, a new legacy HRM controller
     * from the root helper, and the clock read directly from SystemServices.
     */
    private app.workout.control.WorkoutSessionController workoutSessionController() {
      return new app.workout.control.WorkoutSessionController(
          (app.workout5.WorkoutCoordinator) workoutStateMachineProvider.get(),
          appComponentImpl.hrmSensorController(),
          (journal.Journaller) workoutJournalProvider.get(),
          ProvideClockFactory.provideClock(appComponentImpl.systemServices));
    }

    /**
     * New journaller per call combining the cached journal with settings read directly from
     * SystemServices.
     */
    private app.workout.control.HeartbeatJournaller heartbeatJournaller() {
      return new app.workout.control.HeartbeatJournaller(
          (journal.Journaller) workoutJournalProvider.get(),
          ProvideSettingsFactory.provideSettings(appComponentImpl.systemServices));
    }

    /**
     * New recorder per call; it builds a fresh bag controller through the root helper, and casts
     * the cloud repository to UserInfoRepository and the cached timer to WearCommunication.
     */
    private app.workout.control.HeartRateRecorder hrmJournaller() {
      return new app.workout.control.HeartRateRecorder(
          (app.workout5.WorkoutCoordinator) workoutStateMachineProvider.get(),
          appComponentImpl.bagSensorController(),
          (app.user.UserInfoRepository) appComponentImpl.cloudRepositoryProvider.get(),
          (journal.Journaller) workoutJournalProvider.get(),
          ProvideSettingsFactory.provideSettings(appComponentImpl.systemServices),
          (workout.wear.WearCommunication) workoutTimerProvider.get());
    }

    /**
     * Wires the workout graph in dependency order; the coordinator holder is filled at the end,
     * after the handler map that it needs exists.
     */
    private void initialize(app.workout3.WorkoutData workoutData) {
      // Created first because the starter, finisher and in-progress handlers and three workers
      // need it; DoubleCheck gives one journal writer per workout graph.
      this.workoutJournalProvider =
          DoubleCheck.provider(
              journal.FileJournalWriterProvider.create(
                  appComponentImpl.moshiProvider,
                  appComponentImpl.ioDispatcherProvider,
                  appComponentImpl.cacheDirProvider));
      // The WorkoutData the factory received, returned unchanged on every get().
      this.workoutDataProvider = InstanceFactory.create(workoutData);
      // The state machine and its state handlers depend on each other
      this.workoutStateMachineProvider = new DelegateFactory();
      // Captures the coordinator holder before it has a target; the holder is filled before this
      // constructor returns, so no outside caller can reach an empty holder.
      this.bufferingVideoStateProvider =
          app.coroutine.WorkoutStateHandlerFactory.create(this.workoutStateMachineProvider);
      // Wear timer singleton for this workout; it also captures the coordinator holder, and six of
      // the seven state handlers plus hrmJournaller() share it.
      this.workoutTimerProvider =
          DoubleCheck.provider(
              workout.wear.WearWorkoutSenderFactory.newInstance(
                  appComponentImpl.wakeLockProvider,
                  appComponentImpl.clockProvider,
                  this.workoutStateMachineProvider,
                  appComponentImpl.dispatchHandlerProvider));
      // Countdown handler over the coordinator, clock and timer.
      this.countdownStateProvider =
          app.coroutine.WorkoutPlaybackControllerFactory.create(
              this.workoutStateMachineProvider, appComponentImpl.clockProvider, this.workoutTimerProvider);
      // Adapts the dispose command's javax-style provider to Dagger's type so it can go into the
      // handler map.
      this.disposedStateProvider =
          dagger.internal.Providers.asDaggerProvider(app.coroutine.DisposeCommandProvider.createProvider(this.workoutTimerProvider));
      this.introVideoStateProvider =
          app.coroutine.WorkoutIntroActionFactory.create(
              this.workoutStateMachineProvider, this.workoutTimerProvider);
      this.workoutAnalyticsProvider =
          app.workout.analytics.WorkoutEventLoggerProvider.create(
              appComponentImpl.firebaseAnalyticsTrackerProvider, appComponentImpl.clockProvider);
      // Finishing handler for the UPLOADING status; it combines the clock, journal, coordinator,
      // the root's workout repository, workout analytics and the timer.
      this.uploadingStateProvider =
          dagger.internal.Providers.asDaggerProvider(app.coroutine.WorkoutFinisherProvider.createProvider(
              appComponentImpl.clockProvider,
              this.workoutJournalProvider,
              this.workoutStateMachineProvider,
              appComponentImpl.workoutRepositoryProvider,
              this.workoutAnalyticsProvider,
              this.workoutTimerProvider));
      // Starting handler for WAITING_TO_START; it reads session-related preference values through
      // the root's source name, expiry and session providers.
      this.waitingToStartStateProvider =
          app.coroutine.WorkoutStarterProvider.create(
              this.workoutStateMachineProvider,
              this.workoutJournalProvider,
              appComponentImpl.cloudRepositoryProvider,
              appComponentImpl.clockProvider,
              appComponentImpl.sourceNameProvider,
              appComponentImpl.expiryProvider,
              appComponentImpl.hasSessionProvider,
              this.workoutTimerProvider);
      // Battery warning notifier cached per workout; only the in-progress handler takes it.
      this.notificationChannelProvider =
          DoubleCheck.provider(
              app.notify.BatteryWarningNotifierProvider.createFactory(
                  appComponentImpl.contextProvider));
      // In-progress handler with eight dependencies, including the notifier and workout analytics.
      this.inProgressStateProvider =
          workout.WorkoutControllerFactory.create(
              appComponentImpl.contextProvider,
              this.workoutStateMachineProvider,
              appComponentImpl.clockProvider,
              this.workoutJournalProvider,
              this.workoutAnalyticsProvider,
              appComponentImpl.cloudRepositoryProvider,
              this.notificationChannelProvider,
              this.workoutTimerProvider);
      // Seven entries, one for each WorkoutStatus listed; the values stay providers, so the map
      // holds no handler instances, and none of these handler providers is wrapped in DoubleCheck
      // here.
      this.stateHandlersProvider =
          MapProviderFactory.builder(7)
              .put(app.workout3.WorkoutStatus.BUFFERING_VIDEO, this.bufferingVideoStateProvider)
              .put(app.workout3.WorkoutStatus.COUNTDOWN, this.countdownStateProvider)
              .put(app.workout3.WorkoutStatus.DISPOSED, this.disposedStateProvider)
              .put(app.workout3.WorkoutStatus.INTRO_VIDEO, this.introVideoStateProvider)
              .put(app.workout3.WorkoutStatus.UPLOADING, this.uploadingStateProvider)
              .put(app.workout3.WorkoutStatus.WAITING_TO_START, this.waitingToStartStateProvider)
              .put(app.workout3.WorkoutStatus.IN_PROGRESS, this.inProgressStateProvider)
              .build();
      // Fills the coordinator holder with a singleton built from the workout data, the handler map
      // and the crash reporter, closing the cycle between the coordinator and its handlers.
      DelegateFactory.setDelegate(
          this.workoutStateMachineProvider,
          DoubleCheck.provider(
              app.workout5.IntroStateHolderFactory.create(
                  this.workoutDataProvider,
                  this.stateHandlersProvider,
                  appComponentImpl.crashReporterProvider)));
      // Audio focus binding over the root's audio attributes; the sound player and text-to-speech
      // engine singletons below both take it.
      this.audioFocusRequesterProvider =
          audio.focus.AudioFocusControllerFactory.create(appComponentImpl.audioAttributesProvider);
      // The sound player and text-to-speech engine are cached per workout graph, so every
      // workoutAudioController() built for this workout shares them.
      this.soundPlayerProvider =
          DoubleCheck.provider(
              speech.SoundPlayerFactory.create(
                  appComponentImpl.contextProvider, this.audioFocusRequesterProvider));
      this.textToSpeechEngineProvider =
          DoubleCheck.provider(
              speech.TextToSpeechEngineFactory.create(
                  appComponentImpl.contextProvider, this.audioFocusRequesterProvider));
    }

    /**
     * New audio controller per call; it casts the root's video cache to a DataStore and the cloud
     * repository to UserInfoRepository, both shared singletons.
     */
    private app.workout.control.WorkoutAudioController workoutAudioController() {
      return new app.workout.control.WorkoutAudioController(
          appComponentImpl.context(),
          (app.workout5.WorkoutCoordinator) workoutStateMachineProvider.get(),
          (speech.SoundPlayer) soundPlayerProvider.get(),
          (speech.TextToSpeechEngine) textToSpeechEngineProvider.get(),
          ProvideClockFactory.provideClock(appComponentImpl.systemServices),
          appComponentImpl.firebaseAnalyticsTracker(),
          (androidx.datastore.core.DataStore) appComponentImpl.videoCacheProvider.get(),
          (app.user.UserInfoRepository) appComponentImpl.cloudRepositoryProvider.get());
    }

    /**
     * New notification controller per call over the cached coordinator and the current context.
     */
    @Override
    public app.notify.WorkoutNotificationController notificationController() {
      return new app.notify.WorkoutNotificationController(
          ProvideClockFactory.provideClock(appComponentImpl.systemServices),
          (app.workout5.WorkoutCoordinator) workoutStateMachineProvider.get(),
          appComponentImpl.context());
    }

    /**
     * Returns the cached timer, so repeated calls yield the same object.
     */
    @Override
    public workout.wear.WearCommunication workoutTimer() {
      return (workout.wear.WearCommunication) workoutTimerProvider.get();
    }

    @Override
    public app.workout5.WorkoutCoordinator workoutStateMachine() {
      return (app.workout5.WorkoutCoordinator) workoutStateMachineProvider.get();
    }

    /**
     * Builds four new worker objects on each call; calling workers() twice gives two separate sets
     * that still share the coordinator, journal and timer.
     */
    @Override
    public Set workers() {
      return ImmutableSet.of(
          workoutSessionController(), heartbeatJournaller(), hrmJournaller(), workoutAudioController());
    }

    /**
     * Returns the per-workout journal writer cached by DoubleCheck.
     */
    @Override
    public journal.Journaller workoutJournal() {
      return (journal.Journaller) workoutJournalProvider.get();
    }

    /**
     * Stores the root before wiring, since initialize() reads its providers.
     */
    private WorkoutServiceSubcomponentImpl(
        AppComponentImpl appComponentImplParam, app.workout3.WorkoutData workoutData) {
      this.appComponentImpl = appComponentImplParam;
      initialize(workoutData);
    }
  }

  /**
   * Activity graph, one per Activity. It builds members injectors that combine each screen's
   * view-model provider, usually behind a LazyProvider, with the shared error handler and the
   * root's bug-report, tracker, session and observer bindings, plus a fragment factory whose
   * fragment graphs read back into this graph's fields.
   */
  private static final class ActivityBindingsImpl implements ActivityComponent {
    private Provider loginInteractorLazyProvider;
    private Provider signupActivityInjectorProvider;
    private Provider workoutViewModelFactoryProvider;
    private Provider workoutViewModelFactoryLazyProvider;
    private Provider workoutActivityInjectorProvider;
    private Provider aboutActivityInjectorProvider;
    private Provider webViewActivityInjectorProvider;
    private Provider cropImageActivityInjectorProvider;
    private Provider heartRateExplanationActivityInjectorProvider;
    private Provider emailLinkLoginViewModelProvider;
    private Provider emailLinkLoginViewModelLazyProvider;
    private Provider emailLinkLoginActivityInjectorProvider;
    private Provider handleDeepLinkActivityInjectorProvider;
    private Provider resetPasswordActivityInjectorProvider;
    private Provider firmwareUpdateViewModelProvider;
    private Provider firmwareUpdateViewModelLazyProvider;
    private Provider firmwareUpdateActivityInjectorProvider;
    private Provider gymListViewModelProvider;
    private Provider gymListViewModelLazyProvider;
    private Provider gymListActivityInjectorProvider;
    private Provider dalveRelViewModelProvider;
    private Provider dalveRelViewModelLazyProvider;
    private Provider dalveRelSessionActivityInjectorProvider;
    private Provider gymSelectionViewModelProvider;
    private Provider gymSelectionViewModelLazyProvider;
    private Provider gymSelectionActivityInjectorProvider;
    private Provider chartDataGeneratorProvider;
    private Provider fullScreenChartActivityInjectorProvider;
    private Provider fragmentComponentFactoryProvider;
    private Provider createWorkoutViewModelProvider;
    private Provider fragmentFactoryProvider;
    private Provider createWorkoutViewModelLazyProvider;
    private Provider errorHandlerProvider;
    private Provider createWorkoutActivityInjectorProvider;
    /**
     * A plain ScreenResolver object, not a provider, created while this graph is being built.
     */
    private app.user.ScreenResolver userRepositoryFactory;
    private Provider workoutListViewModelProvider;
    private Provider userProvider;
    private Provider workoutListViewModelLazyProvider;
    private Provider launchActivityFactoryProvider;
    private Provider workoutListActivityInjectorProvider;
    private Provider composeHolderInjectorProvider;
    private Provider workoutInfoViewModelProvider;
    private Provider hrmViewModelFactoryProvider;
    private Provider workoutInfoViewModelLazyProvider;
    private Provider hrmViewModelFactoryLazyProvider;
    private Provider packDetailsViewModelLazyProvider;
    private Provider renteTorMembersInjectorProvider;
    private Provider audioFocusRequesterProvider;
    private Provider workoutShareViewModelFactoryProvider;
    private Provider workoutInfoActivityInjectorProvider;
    private Provider workoutShareViewModelFactoryLazyProvider;
    private Provider activityProvider;
    private Provider shareWorkoutInjectorProvider;
    /**
     * A concrete factory object rather than a provider; MainIntentRequestFactoryAdapter turns it
     * into the provider the MainActivity injector receives.
     */
    private MainIntentRequestFactory mainIntentRequestFactory;
    private Provider mainIntentRequestFactoryProvider;
    private Provider mainActivity_MembersInjectorProvider;
    private Provider userLogMembersInjectorProvider;
    private Provider bagSetupActivityInjectorProvider;
    private Provider loginInteractorProvider;
    private Provider emailLoginViewModelProvider;
    private Provider emailLoginViewModelLazyProvider;
    private Provider emailLoginActivityInjectorProvider;
    private Provider emailSentActivityInjectorProvider;
    private Provider loginLandingActivityInjectorProvider;
    private final ActivityBindingsImpl activityBindingsImpl = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * Wires the activity bindings; the fragment-facing fields used by FragmentBindingsImpl must
     * all be set here before any fragment graph is built.
     */
    private void initialize(Activity activity) {
      // The local variable app obscures the app package for the rest of this method, so types from
      // app.* are reached through imports or other package names instead.
      AppComponentImpl app = appComponentImpl;
      // Each get() creates a new FragmentSubcomponentFactory bound to this activity graph, so
      // every fragment graph can read its lazy view models, error handler and activity.
      this.fragmentComponentFactoryProvider =
          new Provider() {
            @Override
            public FragmentComponent.Factory get() {
              return new FragmentSubcomponentFactory(appComponentImpl, activityBindingsImpl);
            }
          };
      // SingleCheck gives one FragmentFactory per activity graph once it is first requested;
      // fragmentFactory() returns it.
      this.fragmentFactoryProvider =
          SingleCheck.provider(
              FragmentFactoryProvider_Factory.create(this.fragmentComponentFactoryProvider));
      // Error handler over context, the session flag and one LoginErrorPresenter created at this
      // call and reused by every get(); most activity injectors and several fragment providers
      // take it.
      this.errorHandlerProvider =
          ErrorHandlerProvider.create(
              app.contextProvider, app.hasSessionProvider, InstanceFactory.create(new si.garratia.impactwrap.oneplatform.ui.login.LoginErrorPresenter()));
      // Calls get() on the cloud repository immediately, so creating any activity graph also
      // instantiates that singleton if it does not exist yet; the cast throws ClassCastException
      // unless it is a UserAuthRepository.
      this.userRepositoryFactory =
          new ScreenResolver((UserAuthRepository) app.cloudRepositoryProvider.get());
      // IntentScreenFactory wraps the resolver above; the launch injector takes it.
      this.userProvider = IntentScreenFactory.create(this.userRepositoryFactory);
      // Launch injector built once per activity graph from the error handler, the achievements
      // repository, a new CoroutineScopeProvider, the session flag, the screen factory and the
      // BrideVan repository.
      this.launchActivityFactoryProvider =
          InstanceFactory.create(
              LaunchActivityInjector.create(
                  this.errorHandlerProvider,
                  app.achievementsRepositoryProvider,
                  CoroutineScopeProvider.create(),
                  app.hasSessionProvider,
                  this.userProvider,
                  app.brideVanRepositoryProvider));
      // ComposeHolderActivity's injector receives the screen-component scope factory and main
      // navigation in addition to the shared base bindings.
      this.composeHolderInjectorProvider =
          InstanceFactory.create(
              ComposeHolderInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  app.factoryProvider,
                  app.mainNavigationProvider));
      // Resolves to the imported app.rentetor.HrmViewModelFactory, not the app.bluetooth class of
      // the same simple name used in the root; it is built on the bag connection state, the cloud
      // repository and the bag setup interactor.
      this.hrmViewModelFactoryProvider =
          HrmViewModelFactory.create(
              app.bagConnectionStateProvider, app.cloudRepositoryProvider, app.bagSetupInteractorProvider);
      // The RenteTor injector receives this LazyProvider wrapper rather than the view-model
      // provider itself; the same pairing repeats for most screens below.
      this.hrmViewModelFactoryLazyProvider =
          LazyProvider.create(this.hrmViewModelFactoryProvider);
      this.renteTorMembersInjectorProvider =
          InstanceFactory.create(
              RenteTorMembersInjector.create(
                  this.hrmViewModelFactoryLazyProvider,
                  this.errorHandlerProvider,
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      // Share view model over the workout and workout packs repositories.
      this.workoutShareViewModelFactoryProvider =
          WorkoutShareViewModelFactory.create(
              app.workoutRepositoryProvider, app.workoutPacksRepositoryProvider);
      this.workoutShareViewModelFactoryLazyProvider =
          LazyProvider.create(this.workoutShareViewModelFactoryProvider);
      this.shareWorkoutInjectorProvider =
          InstanceFactory.create(
              ShareWorkoutInjector.create(
                  this.workoutShareViewModelFactoryLazyProvider,
                  this.errorHandlerProvider,
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      // Combines the enabled flag with the video downloader.
      this.mainIntentRequestFactory =
          MainIntentRequestFactory.create(app.isEnabledProvider, app.videoDownloaderProvider);
      // Adapts the factory object above into a provider for the MainActivity injector.
      this.mainIntentRequestFactoryProvider =
          MainIntentRequestFactoryAdapter.createProvider(this.mainIntentRequestFactory);
      // Besides the shared base bindings, MainActivity's injector receives main navigation, the
      // screen scope factory and the intent request provider.
      this.mainActivity_MembersInjectorProvider =
          InstanceFactory.create(
              MainActivity_MembersInjector.create(
                  app.mainNavigationProvider,
                  app.factoryProvider,
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.mainIntentRequestFactoryProvider));
      // Event list injector needs only the bug-report binding.
      this.userLogMembersInjectorProvider =
          InstanceFactory.create(UserLogMembersInjector.create(app.bugReportInteractionProvider));
      this.bagSetupActivityInjectorProvider =
          InstanceFactory.create(
              BagSetupActivityMembersInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      // Password login binding; it feeds both the email login view model and, through its own
      // LazyProvider, the signup injector.
      this.loginInteractorProvider = login.PasswordLoginViewModelFactory.create(app.cloudRepositoryProvider);
      this.emailLoginViewModelProvider =
          login.LoginViewModelFactory.create(
              app.cloudRepositoryProvider, this.loginInteractorProvider);
      this.emailLoginViewModelLazyProvider =
          LazyProvider.create(this.emailLoginViewModelProvider);
      this.emailLoginActivityInjectorProvider =
          InstanceFactory.create(
              login.EmailLoginActivityInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.emailLoginViewModelLazyProvider,
                  this.errorHandlerProvider));
      this.emailSentActivityInjectorProvider =
          InstanceFactory.create(
              login.EmailSentActivityMembersInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      this.loginLandingActivityInjectorProvider =
          InstanceFactory.create(
              login.LoginLandingActivityMembersInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.errorHandlerProvider));
      // Separate lazy wrapper over the same login provider for the signup screen.
      this.loginInteractorLazyProvider =
          LazyProvider.create(this.loginInteractorProvider);
      this.signupActivityInjectorProvider =
          InstanceFactory.create(
              login.SignupActivityInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.loginInteractorLazyProvider,
                  this.errorHandlerProvider));
      // The last argument is a lambda provider that looks up the Wear OS capability client with
      // the current context on every get().
      this.workoutViewModelFactoryProvider =
          WorkoutRecorderProvider.create(
              app.cloudRepositoryProvider,
              app.applicationProvider,
              app.clockProvider,
              WorkoutServiceStarter.create(),
              app.workoutInfoRepositoryProvider,
              () -> com.google.android.gms.wearable.Wearable.getCapabilityClient((android.content.Context) app.contextProvider.get()));
      this.workoutViewModelFactoryLazyProvider =
          LazyProvider.create(this.workoutViewModelFactoryProvider);
      // BagFactory and FirmwareWorkoutProvider come from their getInstance() singletons rather
      // than from this graph.
      this.workoutActivityInjectorProvider =
          InstanceFactory.create(
              WorkoutActivityMembersInjector.create(
                  this.workoutViewModelFactoryLazyProvider,
                  this.errorHandlerProvider,
                  BagFactory.getInstance(),
                  firmware.update.FirmwareWorkoutProvider.getInstance(),
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      this.aboutActivityInjectorProvider =
          InstanceFactory.create(
              ui.about.AboutActivityMembersInjector.create(
                  app.hasSessionProvider,
                  app.expiryProvider,
                  app.sourceNameProvider,
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      this.webViewActivityInjectorProvider =
          InstanceFactory.create(
              web.injection.WebViewActivityMembersInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      this.cropImageActivityInjectorProvider =
          InstanceFactory.create(
              CropImageActivity_MembersInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      this.heartRateExplanationActivityInjectorProvider =
          InstanceFactory.create(
              heartrate.HeartRateExplanationActivityInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      // Email-link login view model over the cloud repository; its injector also takes the error
      // handler.
      this.emailLinkLoginViewModelProvider =
          LoginStatusViewModelProvider.create(app.cloudRepositoryProvider);
      this.emailLinkLoginViewModelLazyProvider =
          LazyProvider.create(this.emailLinkLoginViewModelProvider);
      this.emailLinkLoginActivityInjectorProvider =
          InstanceFactory.create(
              EmailLinkLoginMembersInjector.create(
                  this.emailLinkLoginViewModelLazyProvider, this.errorHandlerProvider));
      // Deep-link injector over the cloud and packs repositories, a new CoroutineScopeProvider and
      // the size preference.
      this.handleDeepLinkActivityInjectorProvider =
          InstanceFactory.create(
              HandleDeepLinkActivityMembersInjector.create(
                  app.cloudRepositoryProvider,
                  app.workoutPacksRepositoryProvider,
                  CoroutineScopeProvider.create(),
                  app.sizeProvider));
      this.resetPasswordActivityInjectorProvider =
          InstanceFactory.create(
              ResetPasswordActivityMembersInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      // Firmware update view model over the asset firmware repository, the HRM connector and the
      // updater.
      this.firmwareUpdateViewModelProvider =
          firmware.update.UpdateViewModelFactory.create(
              app.assetFirmwareRepositoryProvider,
              app.hrmSensorConnectorProvider,
              app.firmwareUpdaterProvider);
      this.firmwareUpdateViewModelLazyProvider =
          LazyProvider.create(this.firmwareUpdateViewModelProvider);
      this.firmwareUpdateActivityInjectorProvider =
          InstanceFactory.create(
              firmware.update.FirmwareUpdateActivityMembersInjector.create(
                  this.firmwareUpdateViewModelLazyProvider,
                  this.errorHandlerProvider,
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create()));
      // Gym list view model over the nearby gyms and cloud repositories.
      this.gymListViewModelProvider =
          gym.list.GymListViewModelProvider.create(
              app.nearbyGymsRepositoryProvider, app.cloudRepositoryProvider);
      this.gymListViewModelLazyProvider =
          LazyProvider.create(this.gymListViewModelProvider);
      this.gymListActivityInjectorProvider =
          InstanceFactory.create(
              gym.list.GymListActivityInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.gymListViewModelLazyProvider,
                  this.errorHandlerProvider));
      // This view model's LazyProvider is also read by three fragment providers in the fragment
      // graph, so the activity and its fragments request it through the same lazy binding.
      this.dalveRelViewModelProvider =
          BrideVanSelectionProvider.create(
              app.gymServiceProvider,
              app.locationFetcherProvider,
              app.cloudRepositoryProvider,
              app.brideVanRepositoryProvider);
      this.dalveRelViewModelLazyProvider =
          LazyProvider.create(this.dalveRelViewModelProvider);
      this.dalveRelSessionActivityInjectorProvider =
          InstanceFactory.create(
              DalveRelSessionActivityInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.dalveRelViewModelLazyProvider));
      // ScreenFactory here is the imported app.gym class; the fragment graph's helper uses
      // app.screen.ScreenFactory.
      this.gymSelectionViewModelProvider =
          ScreenFactory.create(
              app.apiProvider,
              app.firebaseRegisterDelegate,
              app.cloudRepositoryProvider,
              app.brideVanRepositoryProvider);
      this.gymSelectionViewModelLazyProvider =
          LazyProvider.create(this.gymSelectionViewModelProvider);
      this.gymSelectionActivityInjectorProvider =
          InstanceFactory.create(
              GymSelectionInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.gymSelectionViewModelLazyProvider,
                  this.errorHandlerProvider));
      // SingleCheck chart generator per activity graph, shared with the Me view model in the
      // fragment graph.
      this.chartDataGeneratorProvider =
          SingleCheck.provider(ChartDataGeneratorFactory.create());
      this.fullScreenChartActivityInjectorProvider =
          InstanceFactory.create(
              FullScreenChartInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.chartDataGeneratorProvider));
      // Create-workout view model over the API, the workout info repository and the error scope.
      this.createWorkoutViewModelProvider =
          CreateWorkoutViewModelFactory.create(
              app.apiProvider, app.workoutInfoRepositoryProvider, app.errorHandlingScopeProvider);
      this.createWorkoutViewModelLazyProvider =
          LazyProvider.create(this.createWorkoutViewModelProvider);
      this.createWorkoutActivityInjectorProvider =
          InstanceFactory.create(
              CreateWorkoutActivityInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.createWorkoutViewModelLazyProvider,
                  this.errorHandlerProvider));
      // Workout list view model over the workout list cache and the error scope; its injector also
      // takes the size preference.
      this.workoutListViewModelProvider =
          WorkoutsViewModelProvider.create(
              app.workoutListRepositoryProvider, app.errorHandlingScopeProvider);
      this.workoutListViewModelLazyProvider =
          LazyProvider.create(this.workoutListViewModelProvider);
      this.workoutListActivityInjectorProvider =
          InstanceFactory.create(
              WorkoutListActivityInjector.create(
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.workoutListViewModelLazyProvider,
                  this.errorHandlerProvider,
                  app.sizeProvider));
      // Workout details view model with five dependencies, including both the API and the gym
      // service.
      this.workoutInfoViewModelProvider =
          workout.details.WorkoutDetailsViewModelProvider.createProvider(
              app.workoutInfoRepositoryProvider,
              app.apiProvider,
              app.cloudRepositoryProvider,
              app.gymServiceProvider,
              app.errorHandlingScopeProvider);
      this.workoutInfoViewModelLazyProvider =
          LazyProvider.create(this.workoutInfoViewModelProvider);
      // Wraps the root's pack details view model; the workout info injector and the fragment
      // graph's pack fragment provider share this lazy binding.
      this.packDetailsViewModelLazyProvider =
          LazyProvider.create(app.packDetailsViewModelProvider);
      // Activity-level audio focus binding, read by the workout info injector and by the
      // intro-video and workout-progress fragment providers.
      this.audioFocusRequesterProvider =
          audio.focus.AudioFocusControllerFactory.create(app.audioAttributesProvider);
      this.workoutInfoActivityInjectorProvider =
          InstanceFactory.create(
              workout.details.WorkoutInfoActivityInjector.create(
                  this.errorHandlerProvider,
                  this.workoutInfoViewModelLazyProvider,
                  this.packDetailsViewModelLazyProvider,
                  app.bugReportInteractionProvider,
                  app.firebaseAnalyticsTrackerProvider,
                  app.hasSessionProvider,
                  app.achievementsActivityObserverFactoryProvider,
                  MainPresenterProvider.create(),
                  this.audioFocusRequesterProvider));
      // Assigned last; only the fragment graph's fragmentActivityProvider reads it.
      this.activityProvider = InstanceFactory.create(activity);
    }

    /**
     * Rebuilt on each call with 28 entries; the values are injectors created once in initialize(),
     * so every map holds the same objects. The application injector from the root is included, so
     * a lookup for ImpactWrapApplication also works through this map.
     */
    @Override
    public Map membersInjectors() {
      return ImmutableMap.builderWithExpectedSize(28)
          .put(
              ImpactWrapApplication.class,
              (MembersInjector) appComponentImpl.applicationMembersInjectorProvider.get())
          .put(LaunchActivity.class, (MembersInjector) launchActivityFactoryProvider.get())
          .put(ComposeHolderActivity.class, (MembersInjector) composeHolderInjectorProvider.get())
          .put(RenteTorActivity.class, (MembersInjector) renteTorMembersInjectorProvider.get())
          .put(ShareWorkoutActivity.class, (MembersInjector) shareWorkoutInjectorProvider.get())
          .put(MainActivity.class, (MembersInjector) mainActivity_MembersInjectorProvider.get())
          .put(EventListActivity.class, (MembersInjector) userLogMembersInjectorProvider.get())
          .put(BagSetupActivity.class, (MembersInjector) bagSetupActivityInjectorProvider.get())
          .put(EmailLoginActivity.class, (MembersInjector) emailLoginActivityInjectorProvider.get())
          .put(EmailSentActivity.class, (MembersInjector) emailSentActivityInjectorProvider.get())
          .put(LoginLandingActivity.class, (MembersInjector) loginLandingActivityInjectorProvider.get())
          .put(SignupActivity.class, (MembersInjector) signupActivityInjectorProvider.get())
          .put(WorkoutActivity.class, (MembersInjector) workoutActivityInjectorProvider.get())
          .put(AboutActivity.class, (MembersInjector) aboutActivityInjectorProvider.get())
          .put(WebViewActivity.class, (MembersInjector) webViewActivityInjectorProvider.get())
          .put(CropImageActivity.class, (MembersInjector) cropImageActivityInjectorProvider.get())
          .put(
              HeartRateExplanationActivity.class,
              (MembersInjector) heartRateExplanationActivityInjectorProvider.get())
          .put(
              EmailLinkLoginActivity.class,
              (MembersInjector) emailLinkLoginActivityInjectorProvider.get())
          .put(
              HandleDeepLinkActivity.class,
              (MembersInjector) handleDeepLinkActivityInjectorProvider.get())
          .put(
              ResetPasswordActivity.class,
              (MembersInjector) resetPasswordActivityInjectorProvider.get())
          .put(
              FirmwareUpdateActivity.class,
              (MembersInjector) firmwareUpdateActivityInjectorProvider.get())
          .put(GymListActivity.class, (MembersInjector) gymListActivityInjectorProvider.get())
          .put(
              DalveRelSessionActivity.class,
              (MembersInjector) dalveRelSessionActivityInjectorProvider.get())
          .put(
              GymSelectionActivity.class,
              (MembersInjector) gymSelectionActivityInjectorProvider.get())
          .put(
              FullScreenChartActivity.class,
              (MembersInjector) fullScreenChartActivityInjectorProvider.get())
          .put(
              CreateWorkoutActivity.class,
              (MembersInjector) createWorkoutActivityInjectorProvider.get())
          .put(WorkoutListActivity.class, (MembersInjector) workoutListActivityInjectorProvider.get())
          .put(WorkoutInfoActivity.class, (MembersInjector) workoutInfoActivityInjectorProvider.get())
          .build();
    }

    /**
     * Returns the per-activity FragmentFactory cached by SingleCheck.
     */
    @Override
    public FragmentFactory fragmentFactory() {
      return (FragmentFactory) fragmentFactoryProvider.get();
    }

    /**
     * Stores the root before wiring, since every binding in initialize() reads its providers.
     */
    private ActivityBindingsImpl(AppComponentImpl appComponentImplParam, Activity activity) {
      this.appComponentImpl = appComponentImplParam;
      initialize(activity);
    }
  }

  /**
   * Fragment graph owned by one activity graph. Its fragment providers combine view-model bindings
   * built here with the activity's lazy view models, error handler, activity instance and audio
   * focus binding, and fragmentProviders() exposes them by fragment class.
   */
  private static final class FragmentBindingsImpl implements FragmentComponent {
    // Outside initialize(), whose local `app` hides the package of the same name.
    private static app.screen.ScreenFactory feedFragmentFactory(
        Provider a, Provider b, Provider c, Provider d, Provider e, Provider f) {
      return app.screen.ScreenFactory.create(a, b, c, d, e, f);
    }

    private Provider statsViewModelProvider;
    private Provider statsViewModelLazyProvider;
    private Provider statsFragmentProvider;
    private Provider meViewModelProvider;
    private Provider meViewModelLazyProvider;
    private Provider meHeaderViewModelProvider;
    private Provider meHeaderViewModelLazyProvider;
    private Provider meFragmentProvider;
    private Provider gymBagSelectionFragmentProvider;
    private Provider dalveRelSessionFragmentProvider;
    private Provider dalveRelSessionSuccessFragmentProvider;
    private Provider gymStationSelectionFragmentProvider;
    private Provider packDetailsFragmentProvider;
    private Provider packsViewModelProvider;
    private Provider packsViewModelLazyProvider;
    private Provider fragmentActivityProvider;
    private Provider packsFragmentProvider;
    private Provider addCustomBagViewModelProvider;
    private Provider addCustomBagViewModelLazyProvider;
    private Provider addCustomBagFragmentProvider;
    private Provider bagConnectingSuccessFragmentProvider;
    private Provider bagSetupConnectingFragmentProvider;
    private Provider placeImpactWrapFragmentProvider;
    private Provider selectBagFragmentProvider;
    private Provider connectingFragmentProvider;
    private Provider countDownFragmentProvider;
    private Provider introVideoFragmentProvider;
    private Provider readyFragmentProvider;
    private Provider videoCountDownFragmentProvider;
    private Provider workoutProgressFragmentProvider;
    private Provider feedViewModelProvider;
    private Provider feedViewModelLazyProvider;
    private Provider hrmStatusMonitorLazyProvider;
    private Provider feedFragmentProvider;
    private Provider refreshablesProvider;
    private final FragmentBindingsImpl fragmentBindingsImpl = this;
    private final AppComponentImpl appComponentImpl;
    private final ActivityBindingsImpl activityBindingsImpl;

    /**
     * Reads fields such as activityProvider, chartDataGeneratorProvider and the lazy view models
     * that the activity graph's initialize() assigns, so a fragment graph must only be built after
     * that graph's construction is complete.
     */
    private void initialize(FragmentModule fragmentModule) {
      AppComponentImpl app = appComponentImpl;
      ActivityBindingsImpl activity = activityBindingsImpl;
      // WorkoutViewModelProvider resolves to the imported app.home.feed class, not app.workout6's;
      // it gets a WorkoutNavigator created here for this fragment graph.
      this.packDetailsFragmentProvider =
          WorkoutViewModelProvider.create(
              activity.packDetailsViewModelLazyProvider,
              activity.errorHandlerProvider,
              InstanceFactory.create(new si.garratia.impactwrap.oneplatform.ui.main.workouts.details.WorkoutNavigator()),
              app.firebaseAnalyticsTrackerProvider);
      // Pack list view model over the packs cache, the pack details binding and the error scope.
      this.packsViewModelProvider =
          PackListViewModelFactory.create(
              app.packsCacheManagerProvider,
              app.packsRepositoryProvider,
              app.errorHandlingScopeProvider);
      this.packsViewModelLazyProvider = LazyProvider.create(this.packsViewModelProvider);
      // A new ActivityModule per fragment graph, applied to the activity instance held by the
      // activity graph.
      this.fragmentActivityProvider =
          ActivityBindingFactory.create(new ActivityModule(), activity.activityProvider);
      this.packsFragmentProvider =
          ListViewModelProvider.create(
              this.packsViewModelLazyProvider,
              activity.errorHandlerProvider,
              this.fragmentActivityProvider,
              app.firebaseAnalyticsTrackerProvider);
      // Add-custom-bag view model over the API, the cloud repository and the HRM connection state;
      // the add-custom-bag, bag-setup-connecting and select-bag fragments share its lazy wrapper.
      this.addCustomBagViewModelProvider =
          ImpactWrapBagFragmentFactory.create(
              app.apiProvider, app.cloudRepositoryProvider, app.hrmConnectionStateProvider);
      this.addCustomBagViewModelLazyProvider =
          LazyProvider.create(this.addCustomBagViewModelProvider);
      this.addCustomBagFragmentProvider =
          AddCustomBagFragmentFactory.create(
              this.addCustomBagViewModelLazyProvider, app.firebaseAnalyticsTrackerProvider);
      // The success and place-wrap fragments need only the tracker and, for the latter, the error
      // handler.
      this.bagConnectingSuccessFragmentProvider =
          BagConnectingSuccessFragmentFactory.create(app.firebaseAnalyticsTrackerProvider);
      this.bagSetupConnectingFragmentProvider =
          BagSetupConnectingFragmentFactory.create(
              this.addCustomBagViewModelLazyProvider,
              activity.errorHandlerProvider,
              app.firebaseAnalyticsTrackerProvider);
      this.placeImpactWrapFragmentProvider =
          PlaceImpactWrapFragmentFactory.create(
              activity.errorHandlerProvider, app.firebaseAnalyticsTrackerProvider);
      this.selectBagFragmentProvider =
          SelectBagFragmentFactory.create(
              activity.errorHandlerProvider,
              this.addCustomBagViewModelLazyProvider,
              app.firebaseAnalyticsTrackerProvider);
      // Connecting fragment needs only the tracker.
      this.connectingFragmentProvider =
          ConnectingFragmentFactory.create(
              app.firebaseAnalyticsTrackerProvider);
      // All five workout fragments share the activity's workout view-model LazyProvider, so they
      // reach one view-model binding.
      this.countDownFragmentProvider =
          CountDownFragmentFactory.create(
              activity.workoutViewModelFactoryLazyProvider, app.firebaseAnalyticsTrackerProvider);
      this.introVideoFragmentProvider =
          IntroVideoFragmentFactory.create(
              activity.workoutViewModelFactoryLazyProvider,
              activity.errorHandlerProvider,
              app.firebaseAnalyticsTrackerProvider,
              activity.audioFocusRequesterProvider);
      // The third argument is a lambda that creates a new RemoteActivityHelper with the current
      // context on each get().
      this.readyFragmentProvider =
          ReadyFragmentFactory.create(
              activity.workoutViewModelFactoryLazyProvider,
              app.firebaseAnalyticsTrackerProvider,
              () -> new androidx.wear.remote.interactions.RemoteActivityHelper((android.content.Context) app.contextProvider.get()));
      this.videoCountDownFragmentProvider =
          VideoCountDownFragmentFactory.create(
              activity.workoutViewModelFactoryLazyProvider, app.firebaseAnalyticsTrackerProvider);
      this.workoutProgressFragmentProvider =
          WorkoutProgressFragmentProvider.create(
              activity.workoutViewModelFactoryLazyProvider,
              app.firebaseAnalyticsTrackerProvider,
              app.hasSessionProvider,
              activity.audioFocusRequesterProvider,
              app.clockProvider);
      this.feedViewModelProvider =
          FeedViewModelFactory.create(
              app.homeFeedCacheProvider, app.packsRepositoryProvider, app.cloudRepositoryProvider);
      this.feedViewModelLazyProvider = LazyProvider.create(this.feedViewModelProvider);
      // Lazy wrapper over the root's status monitor singleton for the home feed fragment.
      this.hrmStatusMonitorLazyProvider =
          LazyProvider.create(app.hrmStatusMonitorProvider);
      // The six providers are forwarded in this order to app.screen.ScreenFactory.create by the
      // static helper.
      this.feedFragmentProvider =
          feedFragmentFactory(
              this.feedViewModelLazyProvider,
              this.hrmStatusMonitorLazyProvider,
              this.fragmentActivityProvider,
              activity.errorHandlerProvider,
              app.firebaseAnalyticsTrackerProvider,
              app.isEnabledProvider);
      // Six individual providers and no collections; each get() builds a new set whose members are
      // the root singletons, so the set is new but its elements are shared.
      this.refreshablesProvider =
          SetFactory.builder(6, 0)
              .addProvider(app.videoPreloaderProvider)
              .addProvider(app.workoutPacksRepositoryProvider)
              .addProvider(app.packsCacheManagerProvider)
              .addProvider(app.workoutListRepositoryProvider)
              .addProvider(app.achievementsRepositoryProvider)
              .addProvider(app.brideVanRepositoryProvider)
              .build();
      // Same inputs as the screen graph's profile edit view model, except that the refreshables
      // arrive through refreshablesProvider rather than an inline set.
      this.statsViewModelProvider =
          UserProfileViewModelFactory.create(
              app.cloudRepositoryProvider,
              app.firebaseRegisterDelegate,
              app.homeFeedCacheProvider,
              app.workoutUploadManagerProvider,
              app.provideWorkoutViewModelProvider,
              this.refreshablesProvider,
              app.videoDownloaderProvider,
              app.firebaseAnalyticsTrackerProvider);
      this.statsViewModelLazyProvider = LazyProvider.create(this.statsViewModelProvider);
      this.statsFragmentProvider =
          ViewModelFactoryProvider.create(
              this.statsViewModelLazyProvider,
              activity.errorHandlerProvider,
              this.fragmentActivityProvider,
              app.hasSessionProvider,
              app.firebaseAnalyticsTrackerProvider);
      // Me view model over the cloud and nearby gyms repositories, the activity's chart generator
      // and the packs repository.
      this.meViewModelProvider =
          WorkoutHistoryViewModelFactory.create(
              app.cloudRepositoryProvider,
              app.nearbyGymsRepositoryProvider,
              activity.chartDataGeneratorProvider,
              app.workoutPacksRepositoryProvider);
      this.meViewModelLazyProvider = LazyProvider.create(this.meViewModelProvider);
      // Me header view model over the cloud and achievements repositories, the bag connection
      // state and the Bluetooth scanner binding.
      this.meHeaderViewModelProvider =
          UserInfoViewModel_Factory.create(
              app.cloudRepositoryProvider,
              app.achievementsRepositoryProvider,
              app.bagConnectionStateProvider,
              app.bluetoothSensorScannerProvider);
      this.meHeaderViewModelLazyProvider =
          LazyProvider.create(this.meHeaderViewModelProvider);
      this.meFragmentProvider =
          MeViewModelProvider.create(
              this.meViewModelLazyProvider,
              this.meHeaderViewModelLazyProvider,
              activity.errorHandlerProvider,
              this.fragmentActivityProvider,
              app.firebaseAnalyticsTrackerProvider);
      // Three of the four session fragments share the activity's DalveRel lazy view model and
      // error handler.
      this.gymBagSelectionFragmentProvider =
          GymBagSelectionFragmentProvider.create(
              activity.dalveRelViewModelLazyProvider,
              activity.errorHandlerProvider,
              app.firebaseAnalyticsTrackerProvider);
      this.dalveRelSessionFragmentProvider =
          DalveRelSessionFragmentProvider.create(
              activity.dalveRelViewModelLazyProvider,
              activity.errorHandlerProvider,
              app.firebaseAnalyticsTrackerProvider);
      // The success fragment needs only the tracker.
      this.dalveRelSessionSuccessFragmentProvider =
          DalveRelSessionSuccessFragmentProvider.create(app.firebaseAnalyticsTrackerProvider);
      this.gymStationSelectionFragmentProvider =
          GymStationSelectionFragmentProvider.create(
              activity.dalveRelViewModelLazyProvider,
              activity.errorHandlerProvider,
              app.firebaseAnalyticsTrackerProvider);
    }

    /**
     * Twenty fragment classes mapped to providers rebuilt per call; the providers themselves are
     * fields, and nothing here caches the fragments they create.
     */
    @Override
    public Map fragmentProviders() {
      return ImmutableMap.builderWithExpectedSize(20)
          .put(app.home.feed.PackFragment.class, packDetailsFragmentProvider)
          .put(app.home.feed.WorkoutPacksListFragment.class, packsFragmentProvider)
          .put(AddCustomBagFragment.class, addCustomBagFragmentProvider)
          .put(BagConnectingSuccessFragment.class, bagConnectingSuccessFragmentProvider)
          .put(BagSetupConnectingFragment.class, bagSetupConnectingFragmentProvider)
          .put(PlaceImpactWrapFragment.class, placeImpactWrapFragmentProvider)
          .put(SelectBagFragment.class, selectBagFragmentProvider)
          .put(ConnectingFragment.class, connectingFragmentProvider)
          .put(CountDownFragment.class, countDownFragmentProvider)
          .put(IntroVideoFragment.class, introVideoFragmentProvider)
          .put(ReadyFragment.class, readyFragmentProvider)
          .put(VideoCountDownFragment.class, videoCountDownFragmentProvider)
          .put(WorkoutProgressFragment.class, workoutProgressFragmentProvider)
          .put(app.screen.HomeFragment.class, feedFragmentProvider)
          .put(app.home.EditProfileFragment.class, statsFragmentProvider)
          .put(MeFragment.class, meFragmentProvider)
          .put(GymBagSelectionFragment.class, gymBagSelectionFragmentProvider)
          .put(DalveRelSessionFragment.class, dalveRelSessionFragmentProvider)
          .put(DalveRelSessionSuccessFragment.class, dalveRelSessionSuccessFragmentProvider)
          .put(GymStationSelectionFragment.class, gymStationSelectionFragmentProvider)
          .build();
    }

    /**
     * Stores both parent graphs before wiring, since initialize() reads fields of each.
     */
    private FragmentBindingsImpl(
        AppComponentImpl appComponentImplParam,
        ActivityBindingsImpl activityBindingsImplParam,
        FragmentModule fragmentModule) {
      this.appComponentImpl = appComponentImplParam;
      this.activityBindingsImpl = activityBindingsImplParam;
      initialize(fragmentModule);
    }
  }

  /**
   * Service graph: builds the workout service and messaging service injectors once per instance
   * and exposes them, with the application injector, by class.
   */
  private static final class ServiceSubcomponentBuilder implements ServiceComponent {
    private Provider workoutServiceProvider;
    private Provider myFirebaseMessagingServiceProvider;
    private final ServiceSubcomponentBuilder serviceSubcomponentBuilder = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * The workout service injector receives the workout-graph factory provider, which is how a
     * running WorkoutService creates a WorkoutServiceComponent for each WorkoutData.
     */
    private void initialize(Service service) {
      AppComponentImpl app = appComponentImpl;
      this.workoutServiceProvider =
          InstanceFactory.create(
              WorkoutServiceInjector.create(
                  app.dispatchHandlerProvider,
                  app.workoutServiceComponentFactoryProvider,
                  app.workoutFactoryProvider,
                  app.crashReporterProvider,
                  app.workoutInfoRepositoryProvider,
                  app.moshiProvider,
                  app.cloudRepositoryProvider));
      // Messaging service injector over the cloud, packs and BrideVan repositories, context, the
      // register delegate and a new CoroutineScopeProvider.
      this.myFirebaseMessagingServiceProvider =
          InstanceFactory.create(
              FirebaseServiceInjector.create(
                  app.cloudRepositoryProvider,
                  app.contextProvider,
                  app.workoutPacksRepositoryProvider,
                  CoroutineScopeProvider.create(),
                  app.brideVanRepositoryProvider,
                  app.firebaseRegisterDelegate));
    }

    /**
     * Three distinct class keys; ImmutableMap.of would throw IllegalArgumentException if two were
     * equal.
     */
    @Override
    public Map membersInjectors() {
      return ImmutableMap.of(
          ImpactWrapApplication.class,
          (MembersInjector) appComponentImpl.applicationMembersInjectorProvider.get(),
          WorkoutService.class,
          (MembersInjector) workoutServiceProvider.get(),
          MyFirebaseMessagingService.class,
          (MembersInjector) myFirebaseMessagingServiceProvider.get());
    }

    /**
     * Stores the root before wiring, since initialize() reads its providers.
     */
    private ServiceSubcomponentBuilder(AppComponentImpl appComponentImplParam, Service service) {
      this.appComponentImpl = appComponentImplParam;
      initialize(service);
    }
  }

  /**
   * View-model graph created per SavedStateHandle; it keeps only the root reference, and its
   * provider map is empty.
   */
  private static final class ViewModelBindingsImpl implements ViewModelComponent {
    private final ViewModelBindingsImpl viewModelBindingsImpl = this;
    private final AppComponentImpl appComponentImpl;

    /**
     * Every call returns Guava's empty map, so any lookup through this component finds no entry.
     */
    @Override
    public Map viewModelProviders() {
      return ImmutableMap.of();
    }

    /**
     * The handle is checked by the factory but not stored.
     */
    private ViewModelBindingsImpl(
        AppComponentImpl appComponentImplParam, androidx.lifecycle.SavedStateHandle owner) {
      this.appComponentImpl = appComponentImplParam;
    }
  }

  /**
   * Creates a screen graph for a pair of back stacks; it holds only the root reference, so the
   * root's anonymous provider can create one per get().
   */
  private static final class ScreenComponentFactoryImpl implements ScreenComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ScreenComponent create(Backstack backStackParam, Backstack alternativeBackStackParam) {
      // Both checks run before construction, so a null stack fails here with a
      // NullPointerException instead of later inside InstanceFactory.
      Preconditions.checkNotNull(backStackParam);
      Preconditions.checkNotNull(alternativeBackStackParam);
      return new ServiceBindingsImpl(appComponentImpl, backStackParam, alternativeBackStackParam);
    }

    private ScreenComponentFactoryImpl(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }
  }

  /**
   * Creates one per-workout graph per WorkoutData; the root's anonymous provider creates a new
   * factory on each get().
   */
  private static final class WorkoutServiceSubcomponentFactory
      implements WorkoutServiceComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public WorkoutServiceComponent create(app.workout3.WorkoutData workoutData) {
      // A null WorkoutData fails here before any workout binding is built.
      Preconditions.checkNotNull(workoutData);
      return new WorkoutServiceSubcomponentImpl(appComponentImpl, workoutData);
    }

    private WorkoutServiceSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }
  }

  /**
   * Fragment graph factory tied to the activity graph captured at construction; build() takes no
   * input.
   */
  private static final class FragmentSubcomponentFactory implements FragmentComponent.Factory {
    private final AppComponentImpl appComponentImpl;
    private final ActivityBindingsImpl activityBindingsImpl;

    @Override
    public FragmentComponent build() {
      // Each call produces a fresh fragment graph with its own FragmentModule, sharing the same
      // activity graph.
      return new FragmentBindingsImpl(appComponentImpl, activityBindingsImpl, new FragmentModule());
    }

    private FragmentSubcomponentFactory(
        AppComponentImpl appComponentImplParam, ActivityBindingsImpl activityBindingsImplParam) {
      this.appComponentImpl = appComponentImplParam;
      this.activityBindingsImpl = activityBindingsImplParam;
    }
  }

  /**
   * Activity graph factory holding only the root reference.
   */
  private static final class ActivitySubcomponentFactory implements ActivityComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ActivityComponent create(Activity activity) {
      // A null Activity fails here; otherwise each call builds a new activity graph with its own
      // error handler, fragment factory and injectors.
      Preconditions.checkNotNull(activity);
      return new ActivityBindingsImpl(appComponentImpl, activity);
    }

    private ActivitySubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }
  }

  /**
   * Service graph factory holding only the root reference.
   */
  private static final class ServiceSubcomponentFactory implements ServiceComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ServiceComponent create(Service service) {
      // A null Service fails here; each call builds new injector objects for the two services.
      Preconditions.checkNotNull(service);
      return new ServiceSubcomponentBuilder(appComponentImpl, service);
    }

    private ServiceSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }
  }

  /**
   * View-model graph factory; the root's ViewModelFactory receives a provider that creates one of
   * these per get().
   */
  private static final class ViewModelSubcomponentFactory implements ViewModelComponent.Factory {
    private final AppComponentImpl appComponentImpl;

    @Override
    public ViewModelComponent create(androidx.lifecycle.SavedStateHandle owner) {
      // A null SavedStateHandle fails here before the component is built.
      Preconditions.checkNotNull(owner);
      return new ViewModelBindingsImpl(appComponentImpl, owner);
    }

    private ViewModelSubcomponentFactory(AppComponentImpl appComponentImplParam) {
      this.appComponentImpl = appComponentImplParam;
    }
  }
}
