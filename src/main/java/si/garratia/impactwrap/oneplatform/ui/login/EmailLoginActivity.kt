/*
 * Runs a two-step email login. The user first enters an address, and submit asks LoginViewModel
 * how that address signs in; the answer either reveals the password field or calls
 * loginWithPassword. The view model has three LiveData streams (loginMethod, loginState and
 * passwordLogin), which are handled by handleLoginState, handleEmailSentState and
 * handleSignInState. Each handler updates the loading UI and the back-press callback. signInMode
 * records the current step, so a password sign-in only happens after handleLoginState has switched
 * it. A successful sign-in opens signup or the home tab, forwards any continue URL to deep-link
 * handling, and then calls finishAffinity.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import app.gym.model.AccountStatus
import app.analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import googleapi.GoogleApiException as BigBangServerException
import ui.viewext.setEnabledWithAlpha
import com.google.firebase.FirebaseException
import javax.inject.Provider
import databinding.EmailAndPasswordLoginStartActivityBinding
import app.ui.android.showOneButtonDialog
import auth.forgotpassword.ForgotPasswordScreenKey
import injection.InjectionSupport
import javax.inject.Inject
import bugreport.interaction.InteractionRecorder as UserLog
import login.EmailExistence
import login.LoginViewModel
import login.bindFocusValidation
import login.bindPasswordToggle
import login.hasValidInput
import login.setLoadingState
import login.updateErrorState
import navigation.instructions.ReplaceHistory
import app.resource.Resource
import navigation.keys.SignupRequest
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.ui.hideKeyboard
import app.ui.showKeyboard
import viewmodel.ViewModelFactory
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import app.errordialog.ErrorData
import app.errordialog.ErrorHandler
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity

/**
 * Password and pass link login form activity
 */
class EmailLoginActivity : BaseBindingActivity<EmailAndPasswordLoginStartActivityBinding>(), HasParams {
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
     * Read from the intent in onCreate. It chooses both the analytics screen event and whether the
     * expired-link banner starts out visible.
     */
    private var linkExpiredDisplayed: Boolean = false

    /**
     * Starts in mail mode and is changed only by the password branch of handleLoginState. Nothing
     * here sets it back, so once in password mode, submit stays in password mode.
     */
    private var signInMode = EmailExistence.SIGN_IN_WITH_MAIL

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Assigned in onCreate before observers are attached, because the back callback and every
     * handler read it.
     */
    lateinit var viewModel: LoginViewModel

    @Inject
    lateinit var errorHandler: ErrorHandler

    override val statusBarColor: () -> Int = { ContextCompat.getColor(this, shared.R.color.status_bar) }

    /**
     * Casts the base class binding. It is only valid once onCreate has assigned binding.
     */
    private val bind: EmailAndPasswordLoginStartActivityBinding
        get() = binding as EmailAndPasswordLoginStartActivityBinding

    /**
     * Both the email field and the password field share this listener. Pressing Done on the
     * keyboard goes through the login button's click listener, which calls submit, and returning
     * true consumes the key action.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            bind.loginButton.root.performClick()
            true
        } else {
            false
        }
    }

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onEmailResult(it)
    }

    /**
     * Enabled only while a login request is loading; back press then clears the running requests
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        // The callback is created disabled and only updateBackCallback enables it. While it is
        // enabled, back cancels the pending requests instead of closing the screen.
        override fun handleOnBackPressed() {
            viewModel.removeLoginSources()
            viewModel.passwordLogin.clear()
        }
    }

    override fun getScreenEvent(): ScreenEvent {
        return if (linkExpiredDisplayed) ScreenEvent.EmailLinkExpiredOpen else ScreenEvent.EmailLoginOpen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are already set during the
        // rest of creation.
        InjectionSupport.inject(this)

        super.onCreate(savedInstanceState)

        // ViewModelProvider keeps the same LoginViewModel across configuration changes, so
        // requests that are still loading survive a rotation.
        viewModel = ViewModelProvider(this, viewModelFactory)[LoginViewModel::class.java]
        binding = EmailAndPasswordLoginStartActivityBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // Because the callback is tied to this lifecycle owner, it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        linkExpiredDisplayed = intent.getBooleanExtra(LINK_EXPIRED_DISPLAYED_KEY, false)
        bind.linkExpired.visibility = if (linkExpiredDisplayed) View.VISIBLE else View.GONE
        setupViews(bind)
        observeViewModel()

        // Lets errorHandler turn invalid-email failures into a specific message through
        // getFirebaseExceptionSpecificError.
        errorHandler.exceptionMapper = ::getFirebaseExceptionSpecificError
    }

    /**
     * removeObservers runs before each observe, so calling this again does not stack duplicate
     * observers. Null values are ignored.
     */
    private fun observeViewModel() {
        viewModel.loginMethod.apply {
            removeObservers(this@EmailLoginActivity)
            observe(this@EmailLoginActivity) {
                it?.let { handleLoginState(it) }
            }
        }

        viewModel.loginState.apply {
            removeObservers(this@EmailLoginActivity)
            observe(this@EmailLoginActivity) {
                it?.let { handleEmailSentState(it) }
            }
        }

        viewModel.passwordLogin.getLiveData().apply {
            removeObservers(this@EmailLoginActivity)
            observe(this@EmailLoginActivity) {
                it?.let { handleSignInState(it) }
            }
        }
    }

    private fun setupViews(binding: EmailAndPasswordLoginStartActivityBinding) {
        // The button stays disabled until the email watcher below sees a valid address.
        binding.loginButton.setEnabledWithAlpha(false)

        binding.loginButton.root.setOnClickListener {
            submit()
        }

        binding.loginButton.root.setText(auth.R.string.login)
        binding.email.bindFocusValidation()

        emailEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    bind.loginButton.setEnabledWithAlpha((bind.email.hasValidInput()))
                }
            }
        })

        emailEditText.setOnEditorActionListener(editorActionListener)
        binding.password.editPassword.setOnEditorActionListener(editorActionListener)

        // Tapping the logo goes through the dispatcher, so it obeys backPressedCallback just like
        // the system back gesture.
        binding.logo.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        // Opens the forgot password screen; its result prefills the email field
        binding.forgotPasswordInfo.setOnClickListener {
            activityResultLauncher.launch(MainActivityIntents.createTargetNavigationIntent(this,
                ReplaceHistory(ForgotPasswordScreenKey(emailEditText.text.toString()))))
        }

        binding.email.bindFocusValidation()
        binding.password.bindPasswordToggle()

        // When the root view itself gains focus, for example after the fields release it, the
        // keyboard is hidden.
        binding.root.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) v.hideKeyboard()
        }
    }

    /**
     * Returns null unless createIntent was given a continueUrl.
     */
    private fun getContinueUrl(): String? = intent.extras?.getString(EXTRA_CONTINUE_URL)

    private val emailEditText: EditText
        get() = this.bind.email.emailEditText

    /**
     * Maps two cases to the invalid_email message: a FirebaseException whose message contains
     * "INVALID_EMAIL", and any BigBangServerException. Every other throwable yields null.
     */
    private fun getFirebaseExceptionSpecificError(throwable: Throwable): ErrorData? {
        return when {
            throwable is FirebaseException && throwable.message?.contains("INVALID_EMAIL") == true ->
                errorHandler.createGenericErrorData(messages.R.string.invalid_email)
            throwable is BigBangServerException ->
                errorHandler.createGenericErrorData(messages.R.string.invalid_email)
            else -> return null
        }
    }

    /**
     * Handles the result of checkEmailExists. The expired-link banner is hidden for every state,
     * including Loading.
     */
    private fun handleLoginState(loginState: Resource<EmailExistence>) {
        bind.linkExpired.visibility = View.GONE
        showLoading(loginState is Resource.Loading)

        if (loginState is Resource.Success) {
            when (loginState.data) {
                EmailExistence.SIGN_IN_WITH_MAIL_AND_PASSWORD -> {

                    // In password mode the button is enabled only while the password is not blank.
                    bind.password.editPassword.addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                        }

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        }

                        override fun afterTextChanged(s: Editable?) {
                            if (s != null) {
                                bind.loginButton.setEnabledWithAlpha(
                                    !bind.password.editPassword.text.isBlank()
                                )
                            }
                        }
                    })

                    bind.loginButton.root.setText(auth.R.string.sign_in)
                    bind.password.root.visibility = View.VISIBLE
                    bind.passwordText.visibility = View.VISIBLE
                    signInMode = EmailExistence.SIGN_IN_WITH_MAIL_AND_PASSWORD
                    bind.loginTitle.setText(getString(auth.R.string.welcome_back))
                    // Posted so that focus and the keyboard request run after the newly visible
                    // field has been laid out.
                    bind.password.root.post(::focusPassword)
                    bind.loginButton.setEnabledWithAlpha(
                            !bind.password.editPassword.text.isBlank()
                    )
                }
                EmailExistence.SIGN_IN_WITH_MAIL_LINK -> {
                    // The mail-link case goes straight on to a request, and its progress arrives
                    // through one of the other streams.
                    viewModel.loginWithPassword(emailEditText.text.toString(),
                        getContinueUrl())
                }
                else -> {
                    // Any other existence result only hides the wrong-password hint.
                    bind.wrongPassword.visibility = View.GONE
                }
            }
        } else if (loginState is Resource.Error) {
            errorHandler.showException(this, loginState.exception)
        }
    }

    private fun focusPassword() {
        val passwordField = bind.password.editPassword
        passwordField.requestFocus()
        passwordField.showKeyboard()
    }

    /**
     * Handles the mail-link request. The email field is locked while it loads so the address
     * cannot change under the request.
     */
    private fun handleEmailSentState(emailSentState: Resource<Unit?>) {
        val loading = emailSentState is Resource.Loading
        showLoading(loading)
        emailEditText.isEnabled = !loading

        if (emailSentState is Resource.Success) {
            // On success the typed address is passed to EmailSentActivity to be shown in its
            // message.
            startActivity(EmailSentActivity.createIntent(this, emailEditText.text.toString()))
        } else if (emailSentState is Resource.Error) {
            errorHandler.showException(this, emailSentState.exception)
        }
    }

    private fun handleSignInState(signInState: Resource<AccountStatus>) {
        showLoading(signInState is Resource.Loading)
        if (signInState is Resource.Success) {
            // NEW_USER goes to signup with forceCompletion and replaced history. Every other
            // status goes to the home tab.
            if (signInState.data == AccountStatus.NEW_USER) {
                startActivity(MainActivityIntents.createTargetNavigationIntent(
                    this,
                    ReplaceHistory(SignupRequest(forceCompletion = true))))
            } else {
                bind.wrongPassword.visibility = View.GONE
                startActivity(MainActivityIntents.createHomeTabIntent(this))
            }
            // The deep link is started after the main screen, so it opens on top of it.
            getContinueUrl()?.let {
                startActivity(HandleDeepLinkActivity.createIntent(this, it))
            }
            // finishAffinity closes this activity and those below it in the task, so back cannot
            // return to the login form.
            finishAffinity()
        } else if (signInState is Resource.Error) {
            val error = errorHandler.handleException(signInState.exception)
            // A wrong password is recognised by comparing the mapped message text with the
            // wrong_password string. It is then shown as an inline hint instead of a dialog.
            if (error?.userFriendlyMessageBody == getString(shared.R.string.wrong_password)) {
                bind.wrongPassword.visibility = View.VISIBLE
            } else {
                errorHandler.showException(this, signInState.exception)
            }
        }
    }

    /**
     * Every handler calls this, so the back callback is re-evaluated on each state change.
     */
    private fun showLoading(loading: Boolean) {
        setLoadingState(loading,
            bind.loginButton,
            bind.loginLoader)
        updateBackCallback()
    }

    /**
     * Example: if passwordLogin is Loading while the other two hold Success, the callback is
     * enabled. Once passwordLogin reports Success or Error, all three are not loading and it is
     * disabled.
     */
    private fun updateBackCallback() {
        backPressedCallback.isEnabled = viewModel.loginState.value is Resource.Loading ||
            viewModel.passwordLogin.getLiveData().value is Resource.Loading ||
            viewModel.loginMethod.value is Resource.Loading
    }

    /**
     * An invalid email shows its error and sends nothing.
     */
    private fun submit() {
        if (!bind.email.hasValidInput()) {
            bind.email.updateErrorState(false)
            return
        }

        val emailAddress = emailEditText
        emailAddress.clearFocus()
        emailAddress.hideKeyboard()

        // Password mode with a blank password falls through to checkEmailExists again instead of
        // attempting a sign-in.
        if (signInMode == EmailExistence.SIGN_IN_WITH_MAIL_AND_PASSWORD &&
            !bind.password.editPassword.text.isBlank()) {
            viewModel.passwordLogin.signIn(emailAddress.text.toString(), bind.password.editPassword.text.toString())
        } else {
            viewModel.checkEmailExists(emailAddress.text.toString())
        }
    }

    /**
     * Only RESULT_OK from the forgot-password screen shows the dialog. The returned "email" extra,
     * when present, replaces the typed address.
     */
    private fun onEmailResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            showOneButtonDialog(this,
                getString(auth.R.string.forget_password),
                getString(auth.R.string.mail_with_link_was_send))

            result.data?.extras?.getString("email")?.let {
                bind.email.emailEditText.setText(it)
            }
        }
    }

    companion object {
        private const val LINK_EXPIRED_DISPLAYED_KEY = "LinkExpiredDisplayed"
        private const val EXTRA_CONTINUE_URL = "ExtraContinueUrl"

        /**
         * The continue URL extra is added only when it is non-null, so getContinueUrl returns null
         * otherwise.
         */
        fun createIntent(context: Context, linkExpiredDisplayed: Boolean, continueUrl: String? = null): Intent {
            val intent = Intent(context, EmailLoginActivity::class.java)
            intent.putExtra(LINK_EXPIRED_DISPLAYED_KEY, linkExpiredDisplayed)
            if (continueUrl != null) {
                intent.putExtra(EXTRA_CONTINUE_URL, continueUrl)
            }
            return intent
        }
    }
}
