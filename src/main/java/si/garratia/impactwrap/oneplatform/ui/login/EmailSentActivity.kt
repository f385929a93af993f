/*
 * Confirms that a sign-in mail was sent. createIntent stores the address under EMAIL_KEY. After
 * injection, onCreate reads it back, inflates the layout and formats it into the mail_sent_prompt
 * message. Tapping the logo acts like the back button.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import app.analytics.Analytics
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import javax.inject.Provider
import databinding.AuthenticationItemBinding
import injection.InjectionSupport
import javax.inject.Inject
import bugreport.interaction.InteractionRecorder as UserLog
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent

class EmailSentActivity : BaseBindingActivity<AuthenticationItemBinding>(), HasParams {

    @Inject
    override lateinit var userLog: UserLog

    @Inject
    override lateinit var testBuild: Provider<Boolean>

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    override lateinit var eventListIntent: EventListIntent

    @Inject
    override lateinit var analytics: Analytics

    /**
     * Every open of this screen reports the same event, because it takes no parameters.
     */
    override fun getScreenEvent() = ScreenEvent.EmailSentOpen

    override val statusBarColor: () -> Int
        get() = { ContextCompat.getColor(this, shared.R.color.status_bar) }

    private val bind: AuthenticationItemBinding
        get() = binding as AuthenticationItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        InjectionSupport.inject(this)

        super.onCreate(savedInstanceState)

        // This is null if the activity was started without the email extra, for example not
        // through createIntent.
        val emailAddress = intent.getStringExtra(EMAIL_KEY)

        binding = AuthenticationItemBinding.inflate(layoutInflater)
        setContentView(bind.root)
        bind.message.text = getString(auth.R.string.mail_sent_prompt, emailAddress)
        bind.logo.setOnClickListener { v -> onBackPressed() }
    }

    companion object {
        private const val EMAIL_KEY = "Email"

        /**
         * EmailLoginActivity uses this after the mail-link request succeeds, passing the address
         * exactly as it was typed.
         */
        fun createIntent(context: Context, email: String) = Intent(context, EmailSentActivity::class.java).apply {
            putExtra(EMAIL_KEY, email)
        }
    }
}
