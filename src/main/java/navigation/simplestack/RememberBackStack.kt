/*
 * rememberBackStack keeps a BackStackHolder across recreation, saving only the back stack's
 * bundle, and draws the current state with animated transitions. The holder sets up and restores
 * the Backstack, makes its scope, and attaches a state changer that publishes each new key list as
 * Compose state. Each top key's screen is built once per scope tag from its registration, and
 * ScreenScopedServices fills that scope with services.
 */
package navigation.simplestack

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.core.os.BundleCompat
import com.zhuinden.simplestack.Backstack
import com.zhuinden.simplestack.GlobalServices
import com.zhuinden.simplestack.ScopedServices
import com.zhuinden.simplestack.ServiceBinder
import com.zhuinden.statebundle.StateBundle
import fs.i_2
import hk.a_2
import navigation.ScopeConfig
import navigation.ScreenScope
import screens.Screen

/**
 * The root back stack of the activity, given to the back stacks nested in its screens.
 */
val LocalMainBackstack = staticCompositionLocalOf<Backstack?> { null }

/**
 * Creates the back stack of a Compose host from [initialKeys] (or from its saved state after
 * recreation) and shows its top key: the screen registered for the key's class is built in the
 * key's scope and drawn through [screenWrapper]. The back stack's scope, made by [scopeFactory],
 * is its global service, found with [ScreenScope.getScope]. System back goes back while more
 * than one key is left.
 */
@Composable
fun rememberBackStack(
    scopeFactory: ScreenScope.Factory,
    screenWrapper: @Composable (Screen, @Composable () -> Unit) -> Unit,
    initialKeys: () -> List<Screen>,
): Backstack {
    // Null in the outermost host, which then uses its own back stack as the main one, both for its
    // scope and for nested hosts.
    val mainBackstack = LocalMainBackstack.current
    // Only the back stack's bundle is saved; restore builds a fresh holder from it, with
    // initialKeys still passed.
    val holder = rememberSaveable(
        saver = Saver(
            save = { Bundle().apply { putParcelable(SAVED_STATE, it.backstack.toBundle()) } },
            restore = {
                val saved = BundleCompat.getParcelable(it, SAVED_STATE, StateBundle::class.java)
                BackStackHolder(scopeFactory, initialKeys(), saved, mainBackstack)
            },
        ),
    ) { BackStackHolder(scopeFactory, initialKeys(), null, mainBackstack) }
    DisposableEffect(holder) {
        // Scopes are finalized when the host leaves composition, so their services are torn down
        // with it.
        onDispose { holder.backstack.finalizeScopes() }
    }

    val state = holder.state ?: return holder.backstack
    val saveableStates = rememberSaveableStateHolder()
    // Screens whose keys left the back stack lose their saved Compose state too.
    LaunchedEffect(state) {
        // Example: going from keys with tags a and b to a alone removes b's saved state.
        val tags = state.keys.map { it.getScopeTag() }.toSet()
        (holder.shownTags - tags).forEach { saveableStates.removeState(it) }
        holder.shownTags = tags
    }
    // Disabled with a single key, so back then falls through to the next handler.
    BackHandler(enabled = state.keys.size > 1) { holder.backstack.goBack() }
    CompositionLocalProvider(LocalMainBackstack provides (mainBackstack ?: holder.backstack)) {
        // contentKey is the top key's tag, so a change that keeps the same top key does not
        // animate.
        AnimatedContent(
            targetState = state,
            transitionSpec = { screenTransition() },
            contentKey = { it.top.getScopeTag() },
            label = "backstack",
        ) { shown ->
            val key = shown.top
            val tag = key.getScopeTag()
            // Built once per tag and reused across recompositions and animations of that key.
            val content = remember(tag) { holder.scope.router.configFor(key).invokeFactory(tag, holder.backstack) }
            // Keys rememberSaveable state inside the screen by tag, so it survives while the key
            // is below the top.
            saveableStates.SaveableStateProvider(tag) {
                screenWrapper(key) { content.content(key) }
            }
        }
    }
    return holder.backstack
}

/**
 * A key with transitions of its own animates its arrival ([a_2.e]) and its removal by back
 * ([a_2.d]); other changes cross-fade.
 */
private fun AnimatedContentTransitionScope<i_2>.screenTransition(): ContentTransform {
    val entering = targetState.top
    val leaving = initialState.top
    // The check on targetState chooses between the leaving top key's transition and the entering
    // one's; no such transition gives the cross-fade.
    val own = when {
        targetState.b() < 0 -> (leaving as? a_2)?.d(this)
        else -> (entering as? a_2)?.e(this)
    }
    return own ?: (fadeIn(tween(FADE_MILLIS)) togetherWith fadeOut(tween(FADE_MILLIS)))
}

private class BackStackHolder(
    scopeFactory: ScreenScope.Factory,
    initialKeys: List<Screen>,
    savedState: StateBundle?,
    mainBackstack: Backstack?,
) {
    val backstack = Backstack()
    val scope: ScreenScope
    var state by mutableStateOf<i_2?>(null)
    /**
     * Tags whose saved Compose state may still be held, compared on each state change.
     */
    var shownTags: Set<String> = emptySet()

    init {
        // Order matters: initial keys, then restored history, then services, and the state changer
        // last, since attaching it starts the first state change.
        backstack.setup(initialKeys)
        backstack.fromBundle(savedState)
        scope = scopeFactory.createScope(backstack, mainBackstack ?: backstack)
        backstack.setGlobalServices(GlobalServices.builder().addService(ScreenScope::class.java.name, scope).build())
        backstack.setScopedServices(ScreenScopedServices(scope))
        backstack.setStateChanger { stateChange, callback ->
            @Suppress("UNCHECKED_CAST")
            state = i_2(stateChange.newKeys as List<Screen>, stateChange.direction)
            callback.stateChangeComplete()
        }
    }
}

/**
 * Binds the services that a key's screen registration asks for ([ScopeConfig.requiredScopedServices],
 * and those of the registrations it is composed of, [ScopeConfig.composedScreenFactories], whose
 * screens are built in the same scope) into the key's scope, each under its class name. An
 * instance comes from the provider that the back stack's scope holds for that class in
 * [ScreenScope.extras], or else from the class's no-argument constructor; a view model is handed its key.
 */
internal class ScreenScopedServices(private val scope: ScreenScope) : ScopedServices {
    /**
     * Runs for each new scope tag, binding the services of the key whose scope it is.
     */
    override fun bindServices(serviceBinder: ServiceBinder) {
        val key = serviceBinder.getKey<Screen>()
        // Example: A needs X and composes B needing X and Y; the list X, X, Y binds X once.
        for (serviceClass in serviceClassesOf(scope.router.configFor(key)).distinct()) {
            val provider = scope.extras[serviceClass] as javax.inject.Provider<*>?
            val service = provider?.get() ?: serviceClass.getDeclaredConstructor().newInstance()
            (service as? services.ViewModel)?.key = key
            serviceBinder.addService(serviceClass.name, requireNotNull(service))
        }
    }

    private fun serviceClassesOf(config: ScopeConfig): List<Class<*>> =
        config.requiredScopedServices + config.composedScreenFactories.flatMap { serviceClassesOf(it) }
}

private const val SAVED_STATE = "backstack"
private const val FADE_MILLIS = 220
