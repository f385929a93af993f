/*
 * Shows a profile form, with names, display name, gender, birthday, units, weight, height,
 * privacy, notifications and Health Connect, and uses it both to finish sign-up and to edit an
 * existing profile. newInstance packs the arguments, and onCreateView reads them back before
 * inflating the binding. onViewCreated gets the view model, observes its logout, delete,
 * notification and save states, and renders each emitted user through userDataChange.
 * onViewStateRestored then runs initView, which wires listeners that push every edit into the view
 * model and call refreshSaveButton. Health Connect uses two activity-result launchers plus a
 * persisted "requested" flag, so that permissions are asked for again once the app becomes
 * available.
 */
package app.home

import app.analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener
import androidx.health.connect.client.PermissionController
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.R
import base.BindingFragment
import ui.viewext.setEnabledWithAlpha as setButtonEnabled
import databinding.FragmentEditProfileBinding
import databinding.ItemHomeBonusPointLayoutBinding as ViewSelectableItemBinding
import delegates.ValueDelegate
import viewmodel.ViewModelFactory
import dialogs.showDeleteAccountConfirmation
import dialogs.showLogoutConfirmation
import app.errordialog.ErrorHandler
import flows.observe as collectIn
import app.util.getParcelableCompat
import app.util.getSerializableCompat
import app.util.toDate
import app.workout6.SyncTarget as HealthConnectManager
import app.workout6.ConnectionStatus as HealthConnectState
import login.updateTextErrorState as setErroredAndFocused
import java.time.LocalDate
import kotlinx.coroutines.flow.map
import app.components.forms.HeightEntry as HeightInput
import app.components.forms.WeightEntry as WeightInput
import app.navigation.Navigator
import app.storage.DatePickerDialogFragment as DateSelectorDialog
import app.storage.ItemSelectionGroup as SelectableGroup
import resources.R as CommonR
import navigation.instructions.navigateBack as close
import navigation.instructions.navigateToScreen as navigateTo
import navigation.keys.DevelopModeScreenKey as SupportScreen
import si.garratia.impactwrap.common.view.activity.MainActivityIntents as MainActivity
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity
import app.resource.Resource as ActionState
import theme.ThemeTypography as AppTypography
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import app.gym.model.ProfileInfo as UserProfile
import app.gym.model.formatDate
import utils.navigationBarHeight
import app.ui.android.showTwoButtonDialog
import utils.windowHeight
import app.ui.DimenUtils
import app.ui.hideKeyboard

/**
 * Built through the fragment factory because it takes constructor dependencies. showContinueButton
 * only affects whether the support row can appear.
 */
open class EditProfileFragment(
    private val viewModelFactory: ViewModelFactory,
    private val errorHandler: ErrorHandler,
    private val navigator: Navigator,
    private val showContinueButton: Boolean,
    private val analytics: Analytics
) : BindingFragment<FragmentEditProfileBinding>(),
    HasParams {
    /**
     * Assigned in onViewCreated. Listeners, observers and launcher callbacks read it, and they all
     * run after that point.
     */
    private lateinit var viewModel: EditProfileViewModel

    /**
     * Filled from arguments in onCreateView, which throws when the profile is absent, so later
     * code can rely on it being set.
     */
    private lateinit var initialProfile: UserProfile

    // Ignores the notifications switch callback while its checked state is set from code
    private var skipNextSwitchChange = true

    // While set, the display name is generated from the first and last name
    private var isNameMissing: Boolean = false

    /**
     * Set when the Health Connect store screen returns. updateHealthConnectState reads it and
     * clears it, so a permission request follows once the state reports DISCONNECTED.
     */
    private var requestHealthConnectOnAppAvailable by ValueDelegate(false)

    companion object {

        // Argument keys written here are the ones read back in onCreateView and readContinueUrl.
        // The fragment is obtained from the manager's fragmentFactory rather than a constructor
        // call, so the factory supplies the dependencies.
        fun newInstance(
            fragmentManager: FragmentManager,
            initialProfile: UserProfile,
            email: String?,
            password: String?,
            isSignup: Boolean,
            continueUrl: String?
        ): EditProfileFragment {
            val classLoader = requireNotNull(FragmentManager::class.java.classLoader)
            val fragment = fragmentManager.fragmentFactory.instantiate(
                classLoader,
                EditProfileFragment::class.java.name
            ) as EditProfileFragment
            val args = Bundle().apply {
                putBoolean("isSignupExtra", isSignup)
                putParcelable("InitialProfileExtra", initialProfile)
                putString("emailExtra", email)
                putString("passwordExtra", password)
                // Stored only when present. readContinueUrl then yields null, and no deep-link
                // activity is started after sign-up.
                continueUrl?.let { putString("ExtraContinueUrl", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * These four fields are copied from arguments in onCreateView and keep their defaults until
     * then.
     */
    private var isSignup: Boolean = false
    private var email: String? = null
    private var password: String? = null
    /**
     * An elapsedRealtime timestamp taken just before a permission request. It stays 0 until the
     * first request and is used to time how fast the result comes back.
     */
    private var lastHealthConnectRequestTime: Long = 0

    // Opens Health Connect, or its Play Store page when the app is not installed
    private fun openHealthApp() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher entry, and that case falls back to the store page.
        val healthAppIntent =
            requireContext().packageManager.getLaunchIntentForPackage("com.google.android.apps.healthdata")
        if (healthAppIntent != null) {
            startActivity(healthAppIntent)
        } else {
            startActivity(createHealthConnectIntent())
        }
    }

    /**
     * Starts disabled. userDataChange enables it only while there are unsaved changes outside
     * sign-up. Confirming the dialog closes the screen through the navigator, and cancelling keeps
     * the user here. It is registered against the view lifecycle in onViewCreated.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showTwoButtonDialog(requireContext(),
                getString(CommonR.string.profile_back_confirmation_title),
                getString(CommonR.string.profile_back_confirmation_message),
                getString(CommonR.string.profile_back_confirmation_confirm),
                getString(CommonR.string.common_global_cancel),
                null
            ) { navigator.close() }
        }
    }

    /**
     * Registered as a field initializer, as the Activity Result API requires registration before
     * the fragment is created. Whatever result the store screen returns, the flag is set, so the
     * next DISCONNECTED state triggers a permission request.
     */
    private val healthConnectLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            healthConnectRequested(true)
        }

    /**
     * Receives the set of granted permissions. Example: a request at 1000 ms that returns empty at
     * 1150 ms gives 150 < 200, so Health Connect itself is opened. An empty result at 5000 ms is
     * treated as a refusal and nothing opens.
     */
    private val permissionLauncher =
        registerForActivityResult(PermissionController.createRequestPermissionResultContract()) { grantedPermissions ->
            val timeSinceRequest = SystemClock.elapsedRealtime() - lastHealthConnectRequestTime
            if (grantedPermissions.isNotEmpty()) {
                // Update the state to refresh the UI with permission data
                viewModel.refreshHealthConnect()
            } else {
                // An empty result this quickly means the permission dialog was not shown
                if (timeSinceRequest < 200) {
                    openHealthApp()
                }
            }
            // Runs in every case and re-syncs the switch with the current state. If the switch was
            // turned on and nothing was granted, it goes back off unless the state is CONNECTED.
            updateHealthConnectState(viewModel.healthConnectState.value)
        }

    /**
     * The early return inside let is the only successful path. Missing profile arguments fall
     * through to error(), which throws IllegalStateException.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        arguments?.getParcelableCompat("InitialProfileExtra", UserProfile::class.java)?.let {
            initialProfile = it
            isSignup = arguments?.getBoolean("isSignupExtra", false) ?: false
            email = arguments?.getString("emailExtra")
            password = arguments?.getString("passwordExtra")
            _binding = FragmentEditProfileBinding.inflate(inflater)
            return binding.root
        }
        error("Initial profile should be set")
    }

    override fun onDestroyView() {
        requireActivity().dismissSoftKeyboard()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The layout listener is attached only while the fragment is resumed, the period in which
        // the keyboard can change the layout height.
        binding.root.addOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onStop() {
        super.onStop()
        binding.root.removeOnLayoutChangeListener(layoutChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(EditProfileViewModel::class.java)
        // These observers use the fragment itself as owner. Removing them first keeps a recreated
        // view from stacking a second observer on the same LiveData.
        viewModel.logoutState.removeObservers(this)
        viewModel.logoutState.observe(this) {
            it?.let { handleNavigationEffect(it) }
        }
        viewModel.deleteAccountState.removeObservers(this)
        viewModel.deleteAccountState.observe(this) {
            it?.let { handleLoadState(it) }
        }
        viewModel.notificationsState.removeObservers(this)
        // While a notification update is loading, both the switch and its row are disabled. On
        // Error the switch is flipped back, with the skip flag armed so the revert is not sent to
        // the view model again.
        viewModel.notificationsState.observe(this) { state ->
            if (state != null) {
                binding.notificationsSwitch.isEnabled = state !is ActionState.Loading
                binding.notificationCLick.isEnabled = state !is ActionState.Loading
                if (state is ActionState.Error) {
                    errorHandler.showException(requireContext(), state.exception)
                    skipNextSwitchChange = true
                    // The toggle's callback sees skipNextSwitchChange true, ignores the change,
                    // and resets the flag to false.
                    binding.notificationsSwitch.toggle()
                    // update back state, did not apply on the server
                }
            }
        }
        viewModel.saveState.removeObservers(this)
        // INVISIBLE keeps the button's space, so the loader takes its place without moving the
        // layout. On Success, sign-up starts the main activity, plus the deep-link activity when a
        // continue URL exists. Editing closes the screen through the navigator instead.
        viewModel.saveState.observe(this) { state ->
            if (state != null) {
                binding.saveButton.root.isInvisible = state is ActionState.Loading
                binding.saveLoader.isVisible = state is ActionState.Loading
                if (state is ActionState.Success) {
                    if (isSignupFlow()) {
                        startActivity(MainActivity.launchIntent(requireContext()))
                        readContinueUrl()?.let { url ->
                            startActivity(HandleDeepLinkActivity.createIntent(requireContext(), url))
                        }

                    } else {
                        navigator.close()
                    }
                } else if (state is ActionState.Error) {
                    errorHandler.showException(requireContext(), state.exception)
                }
            }
        }


        // Every user value emitted by the view model is passed to userDataChange, which rewrites
        // the form fields from it.
        viewLifecycleOwner.collectIn(viewModel.user, ::userDataChange)

        with(binding) {
            support.apply {
                // Shown only when the view model has a support link and the constructor flag is
                // true.
                isVisible = viewModel.supportLink != null && showContinueButton
                setOnClickListener { onSupportClicked(it) }
            }

            logout.setOnClickListener { onLogoutClicked(it) }
            deleteAccount.run {
                setOnClickListener { onDeleteAccountClicked(it) }
                // Account deletion is offered only when editing an existing profile, never during
                // sign-up.
                isVisible = !isSignupFlow()
            }

        }
        // Seeds the view model with the profile from arguments. A null or blank display name turns
        // on automatic display-name generation from the first and last name.
        viewModel.setInitialProfile(initialProfile)
        isNameMissing = initialProfile.displayName.isNullOrBlank()
        // Sign-up hides logout and every notification control. The notification title shows only
        // outside sign-up.
        val insignupFlow = isSignupFlow()
        binding.signupDescription.isVisible = insignupFlow
        binding.signupSteps.isVisible = insignupFlow
        binding.logout.isGone = insignupFlow
        binding.notificationCLick.isGone = insignupFlow
        binding.notificationsSwitch.isGone = insignupFlow
        binding.notificationsDivider.isGone = insignupFlow
        binding.notificationTitle.isVisible = !insignupFlow

        if (insignupFlow) {
            binding.title.setText(R.string.signup_title)
            // Converts 14 dp to pixels for the subtitle's top padding. Only the sign-up title
            // layout gets it.
            binding.subtitle.setPadding(0, DimenUtils.dpToPx(requireContext(), 14f).toInt(), 0, 0)

        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and is
        // not added twice on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
    }

    /**
     * Runs after the view hierarchy restores its saved state. The values initView writes, such as
     * the display name text and switch states, therefore win over restored ones. It runs on first
     * creation too, with a null bundle.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        initView(binding)
    }

    private fun readContinueUrl() = arguments?.getString("ExtraContinueUrl")

    /**
     * Handles the logout result. Success opens the login landing screen and finishes the host
     * activity, so back cannot return to this profile.
     */
    private fun handleNavigationEffect(state: ActionState<*>) {
        if (state is ActionState.Error) {
            errorHandler.showException(requireContext(), state.exception)
        } else if (state is ActionState.Success) {
            startActivity(LoginLandingActivity.newIntent(requireContext()))
            activity?.finish()
        }
    }

    /**
     * Handles account deletion. The full-screen loader shows while loading. Success calls logout,
     * whose result then reaches handleNavigationEffect, so deletion ends on the login landing
     * screen.
     */
    private fun handleLoadState(state: ActionState<*>) {
        binding.fullScreenLoader.isVisible = state is ActionState.Loading
        if (state is ActionState.Error) {
            errorHandler.showException(requireContext(), state.exception)
        } else if (state is ActionState.Success) {
            viewModel.logout()
        }
    }

    /**
     * Example: with a window height of 2400 px and a 120 px navigation bar, fullHeight is 2280.
     * The layout shrinks to 1500 while the keyboard is open. When bottom returns to 2280 and
     * differs from oldBottom, focus moves to focusHolder, whose focus listener dismisses the
     * keyboard.
     */
    private val layoutChangeListener =
        View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            // Once the layout grows back to full height, the focus moves off the inputs
            val fullHeight = requireActivity().windowHeight() - requireActivity().navigationBarHeight()
            if (oldBottom != bottom && bottom >= fullHeight) {
                binding.focusHolder.requestFocus()
            }
        }

    /**
     * Turning the switch on opens the store when the app is missing, does nothing when already
     * connected, and otherwise times and launches the permission request. Turning it off
     * disconnects through the view model.
     */
    private fun handleHealthConnectToggle(isChecked: Boolean) {
        if (isChecked) {
            when (viewModel.healthConnectState.value) {
                HealthConnectState.APP_NOT_INSTALLED -> {
                    val intent = createHealthConnectIntent()
                    healthConnectLauncher.launch(intent)
                }
                HealthConnectState.CONNECTED -> {} // Do nothing, already connected

                else -> {
                    lastHealthConnectRequestTime = SystemClock.elapsedRealtime()
                    permissionLauncher.launch(HealthConnectManager.permissions)
                }
            }
        } else {
            viewModel.disconnectHealthConnect()
        }
    }
    /**
     * Used both as the fallback in openHealthApp and as the intent launched for a result when the
     * app is not installed.
     */
    private fun createHealthConnectIntent(): Intent {
        val playStoreUri = "https://play.google.com/store/apps/details?id=com.google.android.apps.healthdata"
        return Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri))
    }

    /**
     * Consumes the requested flag once. If it is set and the state is DISCONNECTED, it is cleared
     * first so the next update cannot launch a second request. The listener is detached around the
     * isChecked assignment so the programmatic change does not call handleHealthConnectToggle.
     */
    private fun updateHealthConnectState(state: HealthConnectState?) {
        val isRequested = isHealthConnectRequested()

        // If Health Connect is disconnected, request permissions if it was previously requested
        if (isRequested && state == HealthConnectState.DISCONNECTED) {
            healthConnectRequested(false)
            permissionLauncher.launch(HealthConnectManager.permissions)
        }

        // Update UI visibility based on the state
        binding.healthConnectGroup.isVisible = state != HealthConnectState.NOT_SUPPORTED

        // Temporarily remove listeners
        binding.healthConnectSwitch.setOnCheckedChangeListener(null)

        // Only CONNECTED shows as checked. Every other state, including null, shows unchecked.
        binding.healthConnectSwitch.isChecked = state == HealthConnectState.CONNECTED

        // Reapply listeners after changing state
        binding.healthConnectSwitch.setOnCheckedChangeListener { _, isChecked ->
            handleHealthConnectToggle(isChecked)
        }
    }


    /**
     * Re-renders the form from one user value. Setting the name fields fires the text watchers
     * from initView, which write the same text back and refresh the save button. The selection is
     * moved to the end so the cursor stays after the text. A null state clears the fields and both
     * gender tags.
     */
    private fun userDataChange(state: UpdatingUser?) {
        // Back asks for confirmation only when the state reports changes and the screen is not in
        // sign-up.
        backCallback.isEnabled = state?.hasChanges == true && !isSignupFlow()
        with(binding) {
            maleSelect.root.tag = (state != null && state.gender == true)
            femaleSelect.root.tag = (state != null && state.gender == false)
            state?.birthday?.let { birthday.value.text = formatDate(it.toDate()) }
            birthday.root.setOnClickListener { onBirthdayClicked(state, it) }
            // A null state, or isMetric false, shows the imperial label.
            unitSystem.value.setText(if (state?.isMetric == true) R.string.metric else R.string.imperial)
            firstName.editText.run {
                setText(state?.firstName)
                setSelection(state?.firstName?.length ?: 0)
            }
            lastName.editText.run {
                setText(state?.lastName)
                setSelection(state?.lastName?.length ?: 0)
            }

            updateGenderSelection(state?.gender)
            // Public is the inverse of isPrivate, and a null state shows as public. The listener
            // set in initView fires only if the checked value actually changes.
            publicProfileSwitch.isChecked = !(state?.isPrivate ?: false)

            displayName.editText.run {
                setText(state?.displayName)
                setSelection(state?.displayName?.length ?: 0)
            }
            state?.birthday?.toDate()?.let { date ->
                binding.birthday.value.text = formatDate(date)
            }

        }
    }

    /**
     * true selects male, false selects female, and null selects neither. Each branch explicitly
     * deselects the other item, so both are never shown selected at once.
     */
    private fun updateGenderSelection(gender: Boolean?) {
        binding.run {
            when(gender) {
                null -> {
                    maleSelect.setSelectableViewSelected(false)
                    femaleSelect.setSelectableViewSelected(false)
                }
                true -> {
                    maleSelect.setSelectableViewSelected(true)
                    femaleSelect.setSelectableViewSelected(false)
                }
                else -> {
                    femaleSelect.setSelectableViewSelected(true)
                    maleSelect.setSelectableViewSelected(false)
                }
            }
        }
    }

    /**
     * Acts only while isNameMissing is set. Example: first "Ana" with last "Lee" goes through
     * display_name_format with "Ana" and 'L'. An empty or null last name uses "Ana" alone and is
     * not counted as generated, so the display name field's state is not reset.
     */
    private fun updateNameDisplay() {
        if ( isNameMissing ) {
            var isGenerated = true
            val displayName =
                if (viewModel.user.value.lastName.isNullOrEmpty()) {
                    isGenerated = false
                    viewModel.user.value.firstName
                } else {
                    getString(
                        R.string.display_name_format,
                        viewModel.user.value.firstName,
                        viewModel.user.value.lastName?.get(0)
                    )
                }
            viewModel.setDisplayName(displayName)
            if (isGenerated) {
                binding.displayName.setErroredAndFocused(false)
            }
        }
    }

    /**
     * Wires the whole form against the given binding. It runs from onViewStateRestored and again
     * after each unit-system tap, so labels, switch state and the weight and height compose
     * content are rebuilt with the new units.
     */
    private fun initView(b: FragmentEditProfileBinding) {
        // Both selection callbacks store the chosen state in the item's root tag, update its look
        // and re-check the save button. The group also calls selectionChangeListener to push the
        // gender to the view model.
        val selectionManager = object : SelectableGroup<ViewBinding>(::selectionChangeListener, b.maleSelect, b.femaleSelect) {
            override fun onItemSelected(view: ViewBinding) {
                val selection = view as ViewSelectableItemBinding
                selection.root.tag = true
                selection.setSelectableViewSelected(true)
                refreshSaveButton()
            }

            override fun onItemDeselected(view: ViewBinding) {
                val selection = view as ViewSelectableItemBinding
                selection.root.tag = false
                selection.setSelectableViewSelected(false)
                refreshSaveButton()
            }
        }

        with(b) {
            // focusHolder is where focus is parked to leave the text inputs. Gaining focus
            // dismisses the keyboard, which the layout listener and the unit tap rely on.
            focusHolder.setOnFocusChangeListener { _, hasFocus -> if (hasFocus) { requireActivity().dismissSoftKeyboard() } }

            // Disabled until an edit calls refreshSaveButton. In sign-up the label reads continue
            // instead of save.
            saveButton.setButtonEnabled(false)
            if (isSignupFlow()) {
                saveButton.button.setText(R.string.continue_label)
            } else {
                saveButton.button.setText(R.string.save)
            }

            femaleSelect.initSelectableView(false, false)
            // Clears both visual selections and stores a null gender, which is allowed as the
            // value of an unanswered choice.
            clearGender.setOnClickListener {
                selectionManager.clearSelection()
                viewModel.setGender(null)
            }
            unitSystem.title.setText(R.string.units)
            weight.title.setText(R.string.weight)
            height.title.setText(R.string.height)
            // Focus is moved off the inputs before the units flip. The flip reads the current
            // isMetric value, so each tap alternates between metric and imperial, and then re-runs
            // initView.
            unitSystem.root.setOnClickListener {
                val focusHolder = binding.focusHolder
                focusHolder.hideKeyboard()
                focusHolder.requestFocus()
                viewModel.setMetric(!viewModel.user.value.isMetric)
                initView(b)
                refreshSaveButton()
            }

            // Reads the field text rather than the Editable argument, stores it, re-checks save,
            // then regenerates the display name if it is still missing.
            firstName.editText.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.let { text ->
                            text.toString()
                            viewModel.setFirstName(binding.firstName.editText.text.toString())
                            refreshSaveButton()
                            updateNameDisplay()
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
            )

            // Mirrors the first-name watcher. A last name feeds the initial used when generating
            // the display name.
            lastName.editText.addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.let { text ->
                            text.toString()
                            viewModel.setLastName(binding.lastName.editText.text.toString())
                            refreshSaveButton()
                            updateNameDisplay()
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                    }
                }
            )

            firstName.editText.setOnFocusChangeListener { _ , hasFocus ->
                firstName.setErroredAndFocused(hasFocus)
            }
            lastName.editText.setOnFocusChangeListener { _ , hasFocus ->
                lastName.setErroredAndFocused(hasFocus)
            }
            displayName.editText.setOnFocusChangeListener { _ , hasFocus ->
                displayName.setErroredAndFocused(hasFocus)
            }

            // Generation applies only when the profile had no display name and the current one is
            // blank but not null. A null current name takes the else branch. Example: "Ana" and
            // "Lee" give the formatted name with 'L', while "Ana" with an empty or null last name
            // gives "Ana".
            val name =
                if (initialProfile.displayName.isNullOrBlank() &&
                    viewModel.user.value.displayName?.isBlank() == true
                ) {
                    if (viewModel.user.value.lastName?.isNotEmpty() == true) {
                        getString(
                            R.string.display_name_format,
                            viewModel.user.value.firstName,
                            viewModel.user.value.lastName?.get(0)
                        )
                    } else {
                        viewModel.user.value.firstName
                    }
                } else {
                    viewModel.user.value.displayName
                }

            // Empty text turns generation back on. Non-empty text turns it off only when this
            // field has focus, meaning the user typed it. Text written by updateNameDisplay
            // arrives while focus is on a name field, so generation stays on.
            displayName.editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    s?.let { text ->
                        val cursor = text.toString()
                        viewModel.setDisplayName(binding.displayName.editText.text.toString())
                        refreshSaveButton()
                        if (cursor.isEmpty()) {
                            isNameMissing = true
                        } else {
                            if (b.displayName.editText.hasFocus()) { isNameMissing = false }
                        }
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}
            })
            // Set after the watcher is attached, so the initial name also goes to the view model
            // and refreshes the save button.
            displayName.editText.setText(name)
            displayName.editText.setSelection(name?.length ?: 0)

            // Only a sign-up with neither email nor password hides the back button. INVISIBLE
            // keeps its space in the layout.
            backButton.visibility = if (isSignup && email == null && password == null) {
                View.INVISIBLE
            } else {
                View.VISIBLE
            }
            backButton.setOnClickListener { onBackClicked(it) }

            notificationCLick.setOnClickListener { onToggleRowClicked(b, it) }
            // The flag is reset on every callback, so it suppresses exactly one change.
            notificationsSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (!skipNextSwitchChange) {
                    viewModel.setNotificationsEnabled(isChecked)
                }
                skipNextSwitchChange = false
            }
            // A checked-change callback fires only when the state actually changes. The skip flag
            // is armed only when the switch is about to change, so that programmatic check
            // is not sent back to the server as a user change.
            skipNextSwitchChange = notificationsSwitch.isChecked != viewModel.areNotificationsEnabled()
            with(notificationsSwitch) {
                isChecked = viewModel.areNotificationsEnabled()
            }

            // The handler named onHealthConnectSwitchChanged is what stores the public-profile
            // setting.
            publicProfileSwitch.setOnCheckedChangeListener { _, show -> onHealthConnectSwitchChanged(b, show) }
            saveButton.button.setOnClickListener { onSaveClicked(b, it) }
            openHealthConnect.setOnClickListener { onOpenHealthAppClicked(it) }
            healthConnectRow.setOnClickListener { onHealthConnectRowClicked(b, it) }

            // updateHealthConnectState replaces this listener on each state update, re-attaching
            // the same handler.
            healthConnectSwitch.setOnCheckedChangeListener { _, isChecked ->
                handleHealthConnectToggle(isChecked)
            }

            // Every Health Connect state emission re-syncs the group's visibility and the switch,
            // and may launch a pending permission request.
            viewModel.healthConnectState.observe(viewLifecycleOwner) { updateHealthConnectState(it) }

            b.weight.composeView.id = R.id.weight_input
            b.height.composeView.id = R.id.height_input

            // remember keeps one mapped flow per composition. collectAsState starts from the
            // current user value, so the first frame already shows the stored weight and units.
            weight.composeView.setContent {
                val weightValue = remember { viewModel.user.map { it.weight } }
                    .collectAsState(viewModel.user.value.weight).value
                val metric = remember { viewModel.user.map { it.isMetric } }
                    .collectAsState(viewModel.user.value.isMetric).value
                WeightInput(
                    metric,
                    weightValue,
                    Modifier.fillMaxWidth(),
                    AppTypography.inputText
                ) { value, isMetric ->
                    viewModel.setWeight(value, !isMetric)
                }
            }

            // Same pattern as the weight input, applied to height.
            b.height.composeView.setContent {
                val heightValue = remember { viewModel.user.map { it.height } }
                    .collectAsState(viewModel.user.value.height).value
                val metric = remember { viewModel.user.map { it.isMetric } }
                    .collectAsState(viewModel.user.value.isMetric).value
                HeightInput(
                    metric,
                    heightValue,
                    Modifier.fillMaxWidth(),
                    AppTypography.inputText
                ) { value, isMetric ->
                    viewModel.setHeight(value, !isMetric)
                }
            }
        }
    }

    /**
     * The index is not used. Gender is read from the binding's current selection.
     */
    private fun selectionChangeListener(index: Int) {
        viewModel.setGender(binding.selectedGender())
    }

    /**
     * The row only toggles the switch, and the switch's own listener does the work.
     */
    private fun onHealthConnectRowClicked(b: FragmentEditProfileBinding, it: View) {
        b.healthConnectSwitch.toggle()
    }

    private fun onOpenHealthAppClicked(it: View) {
        openHealthApp()
    }

    /**
     * Gender comes from the binding's selection, while every other field comes from the view
     * model's current user. Sign-up passes the stored email and password, and both paths report
     * through saveState.
     */
    private fun onSaveClicked(b: FragmentEditProfileBinding, it: View) {
        requireActivity().dismissSoftKeyboard()
        val selectedGender = b.selectedGender()
        val user = viewModel.user.value
        val profile = UserProfile(
            user.firstName,
            user.lastName,
            user.displayName,
            selectedGender,
            user.birthday,
            user.isMetric,
            user.height,
            user.weight,
            user.isPrivate
        )
        if (isSignup) {
            viewModel.signUp(email, password, profile, requireContext())
        } else {
            viewModel.saveProfile(profile, requireContext())
        }
    }

    /**
     * The stored privacy value is the inverse of the switch, so a checked switch means a public
     * profile.
     */
    private fun onHealthConnectSwitchChanged(b: FragmentEditProfileBinding, show: Boolean) {
        viewModel.setPrivate(!b.publicProfileSwitch.isChecked)
        refreshSaveButton()
    }

    /**
     * Deletion runs only after confirmation. Its result arrives through deleteAccountState and
     * handleLoadState.
     */
    private fun onDeleteAccountClicked(it: View) {
        requireActivity().dismissSoftKeyboard()
        requireContext().showDeleteAccountConfirmation(viewModel::deleteAccount)
    }

    /**
     * Logout runs only after confirmation. Its result arrives through logoutState and
     * handleNavigationEffect.
     */
    private fun onLogoutClicked(it: View) {
        requireActivity().dismissSoftKeyboard()
        requireContext().showLogoutConfirmation(viewModel::logout)
    }

    private fun onSupportClicked(it: View) {
        navigator.navigateTo(SupportScreen)
    }

    private fun onToggleRowClicked(b: FragmentEditProfileBinding, it: View) {
        b.notificationsSwitch.toggle()
    }

    /**
     * Routes through the dispatcher, so the unsaved-changes confirmation in backCallback applies
     * when it is enabled.
     */
    private fun onBackClicked(it: View) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Opens the picker with the current birthday, which may be null, and today's date. The result
     * comes back under "request_birthday" to userSettingsChanged.
     */
    private fun onBirthdayClicked(state: UpdatingUser?, it: View) {
        val currentBirthday = state?.birthday
        val birthdayDialog = DateSelectorDialog.newInstance(getString(R.string.birthday), currentBirthday, LocalDate.now())
        birthdayDialog.show(parentFragmentManager, "DateSelector")
        birthdayDialog.setFragmentResultListener("request_birthday", ::userSettingsChanged)
    }

    /**
     * Other request keys are ignored. A missing date in the result leaves the birthday and the
     * button unchanged.
     */
    private fun userSettingsChanged(requestKey: String, bundle: Bundle) {
        when (requestKey) {
            "request_birthday" -> {
                val birthday = bundle.getSerializableCompat("result", LocalDate::class.java)
                if (birthday != null) {
                    viewModel.setBirthday(birthday)
                    refreshSaveButton()
                }
            }
        }
    }

    // Allows save if all mandatory fields are filled out, changes were made
    private fun refreshSaveButton() {
        // update for validation, all mandatory fields present
        _binding?.saveButton?.setButtonEnabled(viewModel.user.value.isValid)
        // In sign-up only validity matters. When editing, an unchanged valid profile stays
        // disabled, because the second call overrides the first. The nullable binding means calls
        // made without a view do nothing.
        if (!isSignup) {
            _binding?.saveButton?.setButtonEnabled(
                viewModel.user.value.isValid && viewModel.user.value.hasChanges
            )
        }
    }

    /**
     * These accessors read and write the delegated flag that carries a pending Health Connect
     * request.
     */
    private fun isHealthConnectRequested(): Boolean {
        return requestHealthConnectOnAppAvailable
    }

    private fun healthConnectRequested(requested: Boolean) {
        requestHealthConnectOnAppAvailable = requested
    }

    /**
     * Reflects the argument read in onCreateView and stays false before that runs.
     */
    fun isSignupFlow() = isSignup

    /**
     * Reports the screen-open event for analytics, using the instance injected through the
     * constructor.
     */
    override fun getScreenEvent(): ScreenEvent = ScreenEvent.EditProfileOpen

    override fun analytics(): Analytics = analytics

}
