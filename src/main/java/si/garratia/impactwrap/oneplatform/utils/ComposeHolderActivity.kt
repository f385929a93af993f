/*
 * Turns one navigation instruction from the intent into a Compose back stack when the activity
 * starts. The injected navigation context is needed to resolve the instruction, and the screen
 * scope factory is needed to build the stack, so injection runs before anything else in onCreate.
 * The content goes through setContentWithEventLogging, with the stack drawn on a full-size box in
 * the theme's background colour.
 */
package si.garratia.impactwrap.oneplatform.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.core.content.IntentCompat
import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import injection.InjectionSupport.Injector
import javax.inject.Provider
import navigation.NavigationContext
import navigation.ScreenScope
import navigation.instructions.NavigationInstruction
import navigation.simplestack.ComposeStateChangerLambdas
import navigation.simplestack.rememberBackStack
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.common.view.activity.EventLoggingActivity
import theme.ImpactWrapTheme

/**
 * Shows Compose screens outside MainActivity (for example while a workout is running): its back
 * stack starts with what the given navigation instruction makes of an empty one, and back on its
 * last screen closes the activity.
 */
class ComposeHolderActivity : EventLoggingActivity() {

    override lateinit var userLog: InteractionRecorder

    override lateinit var analytics: Analytics

    override lateinit var testBuild: Provider<Boolean>

    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    override lateinit var eventListIntent: EventListIntent

    /**
     * Handed to rememberBackStack together with the Compose state changer, so it must be injected
     * before the content is set.
     */
    lateinit var navigationInjectionFactory: ScreenScope.Factory

    /**
     * Passed to resolve, so it must be set before the intent is read.
     */
    lateinit var navigationContext: NavigationContext

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the fields that EventLoggingActivity overrides are set
        // when its onCreate runs.
        Injector.inject(this)
        super.onCreate(savedInstanceState)

        // IntentCompat gives a typed read that also works below API 33, and a missing extra or one
        // of the wrong type gives null.
        val instruction = IntentCompat.getParcelableExtra(intent, EXTRA_NAVIGATION, NavigationInstruction::class.java)
        // The instruction is resolved against an empty current stack, so the stack it builds from
        // nothing becomes the start; a null instruction or a null result becomes an empty list
        // through orEmpty.
        val keys = instruction?.resolve(emptyList(), navigationContext)?.newBackstack.orEmpty()
        if (keys.isEmpty()) {
            // Nothing to show: started without an instruction or with one that opens no screen.
            finish()
            // finish() does not stop execution, so this return keeps onCreate from setting content
            // on an activity that is finishing.
            return
        }
        setContentWithEventLogging {
            ImpactWrapTheme {
                // propagateMinConstraints passes the box's full size down as the minimum size, so
                // the shown screen fills the window.
                Box(
                    modifier = Modifier
                        .background(MaterialTheme.colors.background)
                        .fillMaxSize(),
                    propagateMinConstraints = true,
                ) {
                    // The keys captured in onCreate are given as the stack the back stack starts
                    // from.
                    rememberBackStack(navigationInjectionFactory, ComposeStateChangerLambdas.composableLambda) { keys }
                }
            }
        }
    }

    companion object {
        /**
         * The extra key shared by createIntent and onCreate.
         */
        private const val EXTRA_NAVIGATION = "target_navigation"

        /**
         * The instruction is stored as a Parcelable extra, which onCreate reads back under the
         * same key.
         */
        fun createIntent(context: Context, navigationInstruction: NavigationInstruction): Intent =
            Intent(context, ComposeHolderActivity::class.java).putExtra(EXTRA_NAVIGATION, navigationInstruction)
    }
}
