/*
 * Hosts the Compose navigation UI. In onCreate, once the view model's current tab emits, it builds
 * a back stack rooted at a bottom-navigation key, which a parcelable navigation instruction from
 * the launching intent can replace. MainContent wraps that stack in the theme and the notifier
 * provider. For each opened screen it logs the key to Crashlytics and sets the system bar
 * appearance, then hands the stack scope's services to the NavigationDelegate. onNewIntent reuses
 * that delegate to switch to the History tab or apply a new instruction while the activity is
 * running. Injector.inject is called before super.onCreate, ahead of any code here that reads the
 * lateinit fields.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.mainnav.NavigationDelegate
import app.res.ColorIds
import app.ui.android.setSystemBarsAppearance
import bugreport.interaction.InteractionRecorder
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zhuinden.simplestack.History
import injection.InjectionSupport.Injector
import javax.inject.Provider
import kotlin.random.Random
import navigation.NavigationContext
import navigation.ScreenScope
import navigation.instructions.NavigationInstruction
import navigation.instructions.navigateToScreen
import navigation.keys.ScreenKey as BaseImpactWrapKey
import navigation.keys.MainBottomNavigationScreenKey
import navigation.keys.ScreenKey
import screens.Screen
import navigation.simplestack.rememberBackStack
import alvifen.HasAlviFenNotifier
import alvifen.LocalAlviFenNotifier
import alvifen.AlviFenNotifier
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.common.view.activity.EventLoggingActivity
import theme.ImpactWrapTheme

@Keep
class MainActivity : EventLoggingActivity(), HasAlviFenNotifier {

    override val alviFenNotifier = AlviFenNotifier()

    lateinit var mainViewModelFactory: MainViewModel.MainViewModelFactory

    lateinit var navigationInjectionFactory: ScreenScope.Factory

    override lateinit var testBuild: Provider<Boolean>

    override lateinit var eventListIntent: EventListIntent

    override lateinit var userLog: InteractionRecorder

    override lateinit var analytics: Analytics

    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    lateinit var navigationContext: NavigationContext

    val navigator = NavigationDelegate()

    /**
     * The viewModels delegate creates this lazily through ViewModelFactory, so
     * mainViewModelFactory must be set before viewModel is first read inside the content lambda.
     */
    private val viewModel: MainViewModel by viewModels {
        ViewModelFactory()
    }

    @Composable
    private fun MainContent(screens: () -> List<Screen>) {
        ImpactWrapTheme {
            CompositionLocalProvider(LocalAlviFenNotifier provides alviFenNotifier) {
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .fillMaxSize(),
                    contentAlignment = Alignment.Center,
                    propagateMinConstraints = true
                ) {
                    // rememberBackStack gets the injection factory, a wrapper run around each
                    // screen's content, and the lambda producing the initial history; the
                    // SideEffect runs after the screen composes, so logging and bar colors follow
                    // what is shown.
                    val backStack = rememberBackStack(
                        navigationInjectionFactory,
                        { key, screen ->
                            SideEffect {
                                FirebaseCrashlytics.getInstance().log("Opened ${key.javaClass.name}")
                                // setStatusBarColor throws for any key that is not a
                                // BaseImpactWrapKey, so every screen placed on this stack must be
                                // such a key.
                                setStatusBarColor(key)
                            }
                            screen()
                        },
                        screens
                    )
                    // Runs on every recomposition of the Box content, pointing navigator at the
                    // current back stack scope's services so onNewIntent can navigate through
                    // them.
                    navigator.setDelegate(
                        ScreenScope.getScope(backStack).services
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        setSystemBarsAppearance(ContextCompat.getColor(this, ColorIds.statusBar), false)

        // The extra defaults to false when absent; when true, the History tab replaces the tab
        // supplied by the view model as the root key.
        val jumpToHomeTab = intent.getBooleanExtra("HomeTab", false)

        // Handle navigation intent if this is the activity initialization
        val targetNavigation = if (savedInstanceState == null) intent?.let { getTargetNavigation(it) } else null

        setContentWithEventLogging {
            // Until currentTab emits a non-null tab, the lambda returns early and nothing is
            // composed; with initial = null the first frame is always empty.
            val startTab = viewModel.currentTab.collectAsState(initial = null).value ?: return@setContentWithEventLogging
            MainContent {
                val base = History.of<Screen>(
                    MainBottomNavigationScreenKey(if (jumpToHomeTab) MainBottomNavigationScreenKey.MainTab.History else startTab)
                )
                // When there is an instruction and resolve yields a result, its new back stack
                // replaces the base; otherwise the single-key base history is used.
                targetNavigation?.resolve(base, navigationContext)?.newBackstack ?: base
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent ?: return

        val jumpToHomeTab = intent.getBooleanExtra("HomeTab", false)
        val scrollToTopHistory = intent.getBooleanExtra("scroll_to_top_history", false)
        val targetNavigation = getTargetNavigation(intent)

        // Each intent that sets scroll_to_top_history gives the History key a new random value;
        // without that extra the key receives null.
        val random = if (scrollToTopHistory) Random.nextInt() else null

        // jumpToHomeTab wins: if both extras are present, the target navigation instruction is
        // ignored.
        when {
            jumpToHomeTab -> navigator.navigateToScreen(
                MainBottomNavigationScreenKey(MainBottomNavigationScreenKey.MainTab.History, random)
            )
            targetNavigation != null -> navigator.tryNavigate(targetNavigation)
        }
    }

    /**
     * Reads the parcelable stored under target_navigation; yields null when the extra is missing.
     */
    private fun getTargetNavigation(intent: Intent): NavigationInstruction? =
        intent.getParcelableExtra("target_navigation")

    private inner class ViewModelFactory : ViewModelProvider.Factory {
        // Ignores modelClass and builds the model from the activity's current intent through the
        // injected factory, returning it as T.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return mainViewModelFactory.create(intent) as T
        }
    }

    /**
     * A NavigationStateImpl destination uses its color resource with isLightStatusBar false;
     * DefaultDestination uses a transparent bar with isLightStatusBar true; any
     * non-BaseImpactWrapKey screen raises IllegalArgumentException.
     */
    internal fun setStatusBarColor(screen: Screen) {
        when (screen) {
            is BaseImpactWrapKey -> {
                when (val destination = screen.destination) {
                    is ScreenKey.Destination.NavigationStateImpl -> setSystemBarsAppearance(
                        ContextCompat.getColor(
                            this,
                            destination.colorRes
                        ),
                        isLightStatusBar = false
                    )
                    ScreenKey.Destination.DefaultDestination -> {
                        setSystemBarsAppearance(
                            Color.TRANSPARENT,
                            isLightStatusBar = true
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("$screen must extend BaseImpactWrapKey or BaseImpactWrapSingleTopKey")
        }
    }
}
