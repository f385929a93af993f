/*
 * Hosts a navigation graph in one fragment container and decides when the system back press closes
 * the activity. onCreate injects dependencies, inflates the binding and registers a back callback
 * that starts disabled. It then finds the NavHostFragment and listens for destination changes,
 * enabling the callback only on one exit destination. Fragments of the bag setup flow cast their
 * host to this class to reach navController and hasShowCompleted. createIntent writes the
 * "show_completed" extra that hasShowCompleted reads back.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import app.analytics.Analytics
import ui.binding.FragmentContainerBinding
import javax.inject.Provider
import res.Ids
import injection.InjectionSupport
import bugreport.interaction.InteractionRecorder
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent

class BagSetupActivity : BaseBindingActivity<FragmentContainerBinding>() {

    override lateinit var userLog: InteractionRecorder

    override lateinit var analytics: Analytics

    override lateinit var testBuild: Provider<Boolean>

    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    override lateinit var eventListIntent: EventListIntent

    /**
     * Created disabled, so back presses go to the default handling (such as popping the nav back
     * stack) until handleDestinationChanged enables it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit overrides are assigned before the
        // base activity and any restored fragments run.
        InjectionSupport.inject(this)
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tied to this activity's lifecycle, so the callback is only active while the activity is
        // started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // The cast throws if the container holds no fragment or a fragment that is not a
        // NavHostFragment.
        val host: NavHostFragment = supportFragmentManager.findFragmentById(
            Ids.container
        ) as NavHostFragment
        navController = host.navController

        // NavController also calls a newly added listener for the current destination if one
        // exists, so the callback state is set for the start screen too.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            handleDestinationChanged(destination)
        }
    }

    // Back press closes the activity only while the exit destination is shown
    private fun handleDestinationChanged(destination: NavDestination) {
        when (destination.id) {
            Ids.exitOnBackDestination -> {
                backPressedCallback.isEnabled = true
            }
            else -> backPressedCallback.isEnabled = false
        }
    }

    fun hasShowCompleted(): Boolean {
        // Returns false when the intent has no extras or lacks the key.
        return intent.extras?.getBoolean("show_completed") ?: false
    }

    companion object {

        /**
         * The flag is read after the bag is saved: true leads to the completed screen, and false
         * finishes with RESULT_OK.
         */
        fun createIntent(context: Context, showCompleted: Boolean): Intent {
            return Intent(context, BagSetupActivity::class.java).apply {
                putExtra("show_completed", showCompleted)
            }
        }
    }
}
