/*
 * content hosts a FragmentContainerView. In an effect keyed by the scope tag, it adds the key's
 * fragment through createFragment when none holds the tag, or attaches the existing one, and
 * detaches it when the screen leaves composition. The exit removal is registered per tag and finds
 * the fragment by tag only when it runs.
 */
package navigation

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import navigation.screens.ScreenContent
import screens.Screen

/**
 * Shows a key's screen as a fragment of the hosting activity. The fragment is created once per
 * scope (tagged with the key's scope tag), detached while its screen is not shown, attached again
 * when it comes back, and removed when [scopeExitListener] reports that the key left the back
 * stack.
 */
abstract class FragmentFactoryBase(private val scopeExitListener: ScopeExitListener) : ScreenContent() {

    /**
     * Called only when no fragment is found under the screen's scope tag; the result is added
     * under that tag.
     */
    abstract fun createFragment(screen: Screen, fragmentManager: FragmentManager): Fragment

    @Composable
    final override fun content(screen: Screen) {
        val fragmentManager = LocalContext.current.fragmentActivity().supportFragmentManager
        val tag = screen.getScopeTag()
        // Saved, so that fragments restored after recreation find a container with their id; a
        // fragment kept detached while another tab showed is attached again into its own id.
        val containerId = rememberSaveable(tag) { fragmentManager.findFragmentByTag(tag)?.id?.takeIf { it != 0 } ?: View.generateViewId() }
        // remember keys the registration to the tag, so recompositions do not add further exit
        // actions.
        remember(tag) {
            scopeExitListener.doOnExit {
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment != null && !fragmentManager.isDestroyed) {
                    // Uses commitAllowingStateLoss because the scope may exit after the activity
                    // saved its state, when a plain commit throws.
                    fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                }
            }
        }
        AndroidView(
            factory = { context -> FragmentContainerView(context).apply { id = containerId } },
            modifier = Modifier.fillMaxSize(),
        )
        DisposableEffect(tag) {
            val existing = fragmentManager.findFragmentByTag(tag)
            val transaction = fragmentManager.beginTransaction()
            when {
                existing == null -> transaction.add(containerId, createFragment(screen, fragmentManager), tag)
                existing.isDetached -> transaction.attach(existing)
                // Restored or shown in an earlier container: its view is made again in this one.
                else -> transaction.detach(existing).attach(existing)
            }
            transaction.commit()
            onDispose {
                val fragment = fragmentManager.findFragmentByTag(tag)
                // Detaching keeps the fragment and its state in the manager and destroys only its
                // view; it is skipped after state is saved, where a commit would throw.
                if (fragment != null && !fragmentManager.isStateSaved && !fragmentManager.isDestroyed) {
                    fragmentManager.beginTransaction().detach(fragment).commit()
                }
            }
        }
    }

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity is found; a context without one
     * throws.
     */
    private tailrec fun Context.fragmentActivity(): FragmentActivity = when (this) {
        is FragmentActivity -> this
        is ContextWrapper -> baseContext.fragmentActivity()
        else -> throw IllegalStateException("Fragment screens need a FragmentActivity")
    }
}
