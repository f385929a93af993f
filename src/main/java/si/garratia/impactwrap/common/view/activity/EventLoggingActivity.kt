/*
 * Gives activities one shared setup for interaction logging, analytics and a four-finger gesture
 * that opens the event list. setContentViewWithEventLogging and setContentWithEventLogging wrap
 * the content in a FourFingerLayout, put the interaction recorder on the inner view as its
 * accessibility delegate and start the event list activity when the gesture fires. In test builds,
 * onPostCreate checks that this wrapper is in place after super.onPostCreate returns, so
 * subclasses must wrap the content before calling it, as BaseBindingActivity does. Status bar
 * colors are applied again on every resume.
 */
package si.garratia.impactwrap.common.view.activity

import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.logParams
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeView
import gesture.FourFingerLayout
import bugreport.interaction.InteractionRecorder
import si.garratia.kotlinova.ui.components.StatefulActivity
import app.ui.android.setStatusBarAppearance
import java.time.Instant

/**
 * An activity that logs lifecycle and key events and opens the event list on a four finger touch
 */
abstract class EventLoggingActivity : StatefulActivity() {
    /**
     * Read again on each onPostCreate; when it gives true, the content must already sit inside a
     * FourFingerLayout or the check throws.
     */
    abstract val testBuild: javax.inject.Provider<Boolean>
    abstract val userLog: InteractionRecorder
    abstract val analytics: Analytics
    abstract val eventListIntent: EventListIntent
    open val statusBarColor: (() -> Int)? = null
    open val translucentStatusBar: Boolean = false
    abstract val achievementDetailsReceiver: AchievementDetailsReceiver

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Registered on every onPostCreate, so each new instance after a recreation registers
        // again.
        achievementDetailsReceiver.register(this)

        if (testBuild.get()) {
            checkInterceptorWrapped()
        }

        // The activity is observed here, and the listener below adds each fragment as it attaches
        // after this point.
        userLog.observeLifecycle(lifecycle, this.javaClass.name)
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            userLog.observeLifecycle(fragment.lifecycle, fragment.javaClass.name)
        }

        // Only activities that implement HasParams log a screen event, using the screenEvent they
        // supply.
        if (this is HasParams) {
            analytics.logParams(screenEvent)
        }
    }

    override fun onResume() {
        super.onResume()
        // The color lambda runs on each resume, so it can return a value that changes between
        // resumes; when it is null the status bar is left alone.
        statusBarColor?.let {
            setStatusBarAppearance(it(), translucentStatusBar)
        }
    }

    private fun checkInterceptorWrapped() {
        val androidContentRoot = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        val currentContent = androidContentRoot.getChildAt(0)
        // An empty content root passes the check. Only a first child that is present but is not a
        // FourFingerLayout makes check throw IllegalStateException.
        if (currentContent != null) check(currentContent is FourFingerLayout) {
            "Missing FourFingerInterceptFrameLayout. " +
                    "Got $currentContent instead on ${javaClass.name}. Either use BaseBindingActivity, " +
                    "setContentViewWithEventLogging or call setContentWithEventLogging {} for compose"
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each key down is recorded before it is passed on, whether or not the base class handles
        // it.
        userLog.recordInteraction(InteractionRecorder.KeyPressInteraction(Instant.now(), keyCode))
        return super.onKeyDown(keyCode, event)
    }

    fun setContentViewWithEventLogging(view: View) {
        val wrapper = FourFingerLayout(this)
        wrapper.addView(view)

        // The delegate goes on the inner view and not on the wrapper.
        view.setAccessibilityDelegate(userLog)

        wrapper.setFourFingersDownListener {
            startActivity(eventListIntent.createIntent(this))
        }

        setContentView(wrapper)
    }

    /**
     * Emulates the behavior of [setContent], that works with fourFingerListener and userLog
     */
    fun setContentWithEventLogging(
        parent: CompositionContext? = null,
        content: @Composable () -> Unit
    ) {
        val androidContentRoot = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Looks two levels down, from the content root to the wrapper and then its first child. A
        // ComposeView found there from an earlier call is reused, so calling this twice does not
        // wrap the content twice.
        val currentContent = (androidContentRoot.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ComposeView

        if (currentContent != null) {
            currentContent.setParentCompositionContext(parent)
            currentContent.setContent(content)
        } else {
            ComposeView(this).let {
                it.setParentCompositionContext(parent)
                it.setContent(content)
                setContentViewWithEventLogging(it)
            }
        }
    }
}
