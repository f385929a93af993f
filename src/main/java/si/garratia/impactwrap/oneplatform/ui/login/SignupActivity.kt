/*
 * Runs the first signup step: the user enters an email and a password of at least eight
 * characters, and the continue button is only enabled when both pass. Submitting asks
 * PasswordLoginViewModel whether the email exists, and its loginState drives both the loading
 * state and the outcome. A NOT_REGISTERED result hands the email, password and continue URL to the
 * main activity as a ReplaceHistory navigation. Any other success shows an account-exists dialog,
 * and errors go to the ErrorHandler. onCreate inflates the binding before initViews and
 * observeViewModel, and observeViewModel assigns the view model before any submit can reach it.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import javax.inject.Provider
import injection.InjectionSupport
import app.errordialog.ErrorHandler
import app.gym.model.AccountStatus
import app.res.ColorIds
import app.res.StringIds
import app.resource.Resource
import app.res2.StringResources
import app.resources2.DialogStringResources
import app.ui.hideKeyboard
import viewmodel.ViewModelFactory
import bugreport.interaction.InteractionRecorder
import javax.inject.Inject
import login.PasswordLoginViewModel
import login.bindFocusValidation
import login.bindPasswordToggle
import login.hasValidInput
import navigation.instructions.ReplaceHistory
import navigation.keys.SignupRequest
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import ui.binding.PlayerControlsBinding
import ui.viewext.setEnabledWithAlpha

class SignupActivity : BaseBindingActivity<PlayerControlsBinding>(), HasParams {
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
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Assigned in observeViewModel during onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PasswordLoginViewModel

    private val continueUrl: String?
        get() = intent?.extras?.getString(ExtraContinueUrl)

    override fun onCreate(bundle: Bundle?) {
        InjectionSupport.inject(this)
        super.onCreate(bundle)
        binding = PlayerControlsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews(binding)
        observeViewModel()
    }

    /**
     * Both checks must pass. For example, a valid email with a 7-character password leaves the
     * button disabled.
     */
    private fun updateContinueButton() {
        val continueButton = binding.continueButton
        val email = binding.email

        continueButton
            .setEnabledWithAlpha(enabled = email.hasValidInput()
                    && isFormValid())
    }

    private fun initViews(screen: PlayerControlsBinding) {
        // An empty password fails isFormValid, so the button starts disabled whatever the email
        // holds.
        updateContinueButton()
        with(screen) {
            bindFocusValidation(email)
            bindPasswordToggle(password)
            continueButton.button.text = getString(StringResources.createAccount)
            // Tapping the thumbnail behaves like the system back action.
            thumbnail.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
            continueButton.button.setOnClickListener {
                submitForm(screen)
            }
            password.editPassword.run {
                addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int,
                    ) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int,
                    ) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Returns early on a null Editable. Otherwise the text value itself is not
                        // used.
                        val text = s?.toString() ?: return
                        updateContinueButton()
                        val passwordLengthText = screen.passwordLengthText
                        // The length hint is shown while the password is shorter than the minimum,
                        // including when empty, and hidden once it reaches it.
                        passwordLengthText.visibility = if (isFormValid()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    }
                })
            }
            // Email edits only re-run the button check, with no hint to toggle.
            email.emailEditText.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(
                    char: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString() ?: return
                    updateContinueButton()
                }
            })
            // The keyboard's done action hides the keyboard and submits, returning true to consume
            // it. Other actions return false and fall through.
            password.editPassword.setOnEditorActionListener { view, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    password.editPassword.hideKeyboard()
                    submitForm(screen)
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            // The keyboard is hidden whenever the root view gains focus.
            root.setOnFocusChangeListener { view, hasFocus ->
                if (hasFocus) view.hideKeyboard()
            }
        }

    }

    /**
     * Counts raw characters, spaces included: "1234567" fails and "12345678" passes.
     */
    private fun isFormValid() =
        binding.password.editPassword.text.toString().length >= MINIMUM_PASSWORD_LENGTH

    private fun observeViewModel() {
        // The provider returns this activity's view model instance, and it is also stored in the
        // property for submitForm.
        val viewModel = ViewModelProvider(this, viewModelFactory)[PasswordLoginViewModel::class.java]
            .also {
                viewModel = it
            }

        // Clearing this activity's observers first keeps a repeated call from registering a second
        // observer.
        viewModel.loginState.removeObservers(this)
        viewModel.loginState.observe(this) { resource ->
            if (resource != null) {
                // Every non-null state updates loading. Loading disables the button and shows the
                // loader, and any other state restores them.
                setLoading(resource is Resource.Loading)
                when (resource) {
                    is Resource.Success -> {
                        when (resource.data) {
                            // The email is free, so signup continues with the credentials read
                            // from the fields when the result arrives, not when it was submitted.
                            AccountStatus.NOT_REGISTERED -> {
                                val request = SignupRequest(
                                    email = binding.email.emailEditText.text.toString(),
                                    password = binding.password.editPassword.text.toString(),
                                    intentToRegistration = true,
                                    continueUrlFromDeepLink = continueUrl
                                )

                                // The request is wrapped in ReplaceHistory and delivered through
                                // the main activity's navigation intent.
                                val instructions = ReplaceHistory(request)
                                startActivity(MainActivityIntents.createTargetNavigationIntent(this, instructions))
                            }
                            else -> {
                                // Any other status, including null data, is treated as an existing
                                // account.
                                AlertDialog
                                    .Builder(this)
                                    .setTitle(DialogStringResources.accountExistsTitle)
                                    .setMessage(StringIds.accountExistsMessage)
                                    .show()
                            }
                        }
                    }
                    is Resource.Error -> {
                        // The exception is handed to the shared ErrorHandler with this activity as
                        // the display context.
                        errorHandler.showException(
                            displayContext = this,
                            exception = resource.exception
                        )
                    }
                    else -> {
                        //Do Nothing
                    }
                }
            }
        }
    }

    /**
     * Ending a load re-enables the button without re-checking the form. The next text change
     * re-applies validation.
     */
    private fun setLoading(loading: Boolean) {
        val continueButton = binding.continueButton
        continueButton.setEnabledWithAlpha(!loading)
        if (loading) {
            // Forces alpha to 0.25 after setEnabledWithAlpha, overriding whatever alpha it set.
            binding.continueButton.root.alpha = .25f
        }
        binding.loginLoader.isVisible = loading
    }

    private fun submitForm(screen: PlayerControlsBinding) {
        // Validity is checked again here because the done action can submit while the button is
        // disabled.
        if (screen.email.hasValidInput() && isFormValid()) {
            viewModel.checkEmailExists(screen.email.emailEditText.text.toString())
        }
    }

    override fun getScreenEvent(): ScreenEvent.SignupOpen =
        ScreenEvent.SignupOpen

    /**
     * The getter builds a new lambda on each access, and the color is resolved when that lambda is
     * invoked.
     */
    override val statusBarColor: () -> Int
        get() = { ContextCompat.getColor(this, ColorIds.signupStatusBar) }

    companion object {
        private const val ExtraContinueUrl = "ExtraContinueUrl"
        /**
         * Shared by isFormValid, which drives the button state, the hint and submitForm.
         */
        private const val MINIMUM_PASSWORD_LENGTH = 8
        /**
         * Unlike the landing intent, no flags are added, so signup opens on top of the current
         * task.
         */
        fun createIntent(
            context: Context,
            continueUrl: String?,
        ): Intent {
            return Intent(context, SignupActivity::class.java).apply {
                if (continueUrl != null) {
                    putExtra(ExtraContinueUrl, continueUrl)
                }
            }
        }
    }
}
