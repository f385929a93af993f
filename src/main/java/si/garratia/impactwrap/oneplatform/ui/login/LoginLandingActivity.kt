/*
 * Shows the landing screen: a looping background video and three tappable texts that open email
 * login, signup or the terms-of-service web page. An optional continue URL arrives as an intent
 * extra and is passed on to the login and signup screens. Injection runs before super.onCreate.
 * The binding is inflated after it, so initViews only runs once the layout is set.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import javax.inject.Provider
import injection.InjectionSupport
import app.errordialog.ErrorHandler
import app.res.ColorIds
import app.resources.VideoResources
import bugreport.interaction.InteractionRecorder
import javax.inject.Inject
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.main.web.WebViewActivity
import ui.binding.VideoHeaderBinding
import web.injection.LegalDocument

class LoginLandingActivity : BaseBindingActivity<VideoHeaderBinding>(), HasParams {

    @Inject
    override lateinit var userLog: InteractionRecorder

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: Provider<Boolean>

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    @Inject
    lateinit var errorHandler: ErrorHandler

    override val statusBarColor: () -> Int = {
        ContextCompat.getColor(this, ColorIds.landingStatusBar)
    }
    override val translucentStatusBar
        get() = true

    /**
     * Read from the current intent on each access. It is null when the screen was opened without
     * the extra.
     */
    private val continueUrl: String?
        get() = intent?.extras?.getString(ExtraContinueUrl)

    override fun onCreate(bundle: Bundle?) {
        // Inject first so the lateinit members overridden below are set before super.onCreate
        // runs.
        InjectionSupport.inject(this)
        super.onCreate(bundle)
        binding = VideoHeaderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews(binding)
    }

    override fun getScreenEvent(): ScreenEvent.LandingOpen =
        ScreenEvent.LandingOpen

    override fun onResume() {
        super.onResume()
        // Starts playback again on every resume. On first launch initViews has already started it,
        // so start is called twice.
        binding.videoView.start()
    }

    private fun initViews(screen: VideoHeaderBinding) {
        screen.titleText.setOnClickListener {
            // Forwards the continue URL unchanged, which may be null.
            startActivity(EmailLoginActivity.createIntent(this, false, continueUrl))
        }
        screen.textView1.setOnClickListener {
            startActivity(SignupActivity.createIntent(this, continueUrl))
        }
        screen.textView2.setOnClickListener {
            startActivity(WebViewActivity.createIntent(this, LegalDocument.TERMS_OF_SERVICE))
        }

        //Video View Background
        screen.videoView.setVideoURI(Uri.parse("android.resource://" + packageName + "/" + VideoResources.landingVideo))
        screen.videoView.start()
        // Restarting on completion makes the background video loop.
        screen.videoView.setOnCompletionListener {
            screen.videoView.start()
        }
    }

    companion object {
        private const val ExtraContinueUrl = "ExtraContinueUrl"
        /**
         * Adds the URL extra only when it is non-null. CLEAR_TOP and CLEAR_TASK are always set,
         * but CLEAR_TASK only takes effect together with NEW_TASK, so passing newTask as false
         * keeps the existing task.
         */
        fun createIntent(
            context: Context,
            newTask: Boolean = true,
            continueUrl: String? = null
        ): Intent
        {
            val intent = Intent(context, LoginLandingActivity::class.java).apply {
                if (continueUrl != null) {
                    putExtra(ExtraContinueUrl, continueUrl)
                }
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            return intent
        }
    }
}
