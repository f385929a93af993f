/*
 * Gives the edit-profile screen its own names for row views, form values, view-model states and
 * actions, and the intents it leaves by. Each is a one-line extension that forwards to an existing
 * member, and nothing is computed or stored here. The screen reads the form through UpdatingUser,
 * drives changes through the EditProfileViewModel calls and leaves through the intent builders.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.binding.IconLabelValueBinding
import app.gym.model.ProfileInfo
import app.workout6.ConnectionStatus
import app.workout6.SyncTarget
import databinding.FragmentEditProfileBinding
import databinding.ItemHomeBonusPointLayoutBinding
import kotlinx.coroutines.flow.StateFlow
import si.garratia.impactwrap.common.view.activity.MainActivityIntents
import si.garratia.impactwrap.oneplatform.ui.login.LoginLandingActivity
import ui.binding.ComposeRowBinding
import ui.binding.InputFieldBinding
import java.time.LocalDate

/** The edit-profile screen's names for its rows' views. */
internal val InputFieldBinding.editText: EditText get() = inputEditText
/**
 * The icon-label-value row has its label in title and its reading in value; both return the
 * binding's own TextView fields.
 */
internal val IconLabelValueBinding.title: TextView get() = labelText
internal val IconLabelValueBinding.value: TextView get() = valueText
/**
 * For a row that hosts Compose content, the heading is the binding's type view and composeView is
 * its compose view.
 */
internal val ComposeRowBinding.title: TextView get() = type
internal val ComposeRowBinding.composeView: ComposeView get() = compose

/** The gender picked on the form: true for male, false for female, null for none. */
internal fun FragmentEditProfileBinding.selectedGender(): Boolean? = readTagFlag()

/**
 * Passes the activity itself to hideKeyboard, so the screen needs no separate argument to close
 * the keyboard.
 */
internal fun FragmentActivity.dismissSoftKeyboard() = hideKeyboard(this)

/** The edited values of the form, as the screen names them. */
internal val UpdatingUser.firstName: String? get() = firstNameEdit
/**
 * These getters add no defaults: a null edit value reaches the screen as null, and the Boolean
 * ones are read as stored.
 */
internal val UpdatingUser.lastName: String? get() = lastNameEdit
internal val UpdatingUser.displayName: String? get() = screenNameEdit
internal val UpdatingUser.gender: Boolean? get() = isMaleEdit
internal val UpdatingUser.birthday: LocalDate? get() = birthDateEdit
internal val UpdatingUser.isMetric: Boolean get() = metricEdit
internal val UpdatingUser.weight: Double? get() = weightKgEdit
internal val UpdatingUser.height: Double? get() = heightCentimetersEdit
internal val UpdatingUser.isPrivate: Boolean get() = hideScoreEdit
/**
 * isValid and hasChanges are the form's two gates; the screen reads them here rather than working
 * them out from the fields above.
 */
internal val UpdatingUser.isValid: Boolean get() = isEditValid
internal val UpdatingUser.hasChanges: Boolean get() = isChanged

/**
 * ProfileInfo keeps the display name as screenName; this gives it the same name the form uses.
 */
internal val ProfileInfo.displayName: String? get() = screenName

/** The view model's states and actions, as the screen names them. */
internal val EditProfileViewModel.user: StateFlow<UpdatingUser> get() = uiState
/**
 * Each state name reads exactly one view-model member, with no mapping or filtering in between.
 */
internal val EditProfileViewModel.logoutState get() = savingState
internal val EditProfileViewModel.notificationsState get() = notifications
internal val EditProfileViewModel.saveState get() = userProfile
/** Health Connect's state; the sync target behind the view model reports a [ConnectionStatus]. */
@Suppress("UNCHECKED_CAST")
internal val EditProfileViewModel.healthConnectState: LiveData<ConnectionStatus>
    get() = getHealthConnectStatus() as LiveData<ConnectionStatus>

/** The support entry (the bag sensor's develop mode) needs a paired bag. */
internal val EditProfileViewModel.supportLink: String? get() = getMacAddress()

/**
 * Hands the starting profile to loadInitialProfile; each call below then forwards one edited
 * value.
 */
internal fun EditProfileViewModel.setInitialProfile(profile: ProfileInfo) = loadInitialProfile(profile)
internal fun EditProfileViewModel.setFirstName(name: String) = updateFirstName(name)
internal fun EditProfileViewModel.setLastName(name: String) = updateLastName(name)
internal fun EditProfileViewModel.setDisplayName(name: String?) = updateAddress(name)
/**
 * The weight and height calls carry the value together with its validity flag, so a null value
 * with false can reach the view model.
 */
internal fun EditProfileViewModel.setWeight(weightKg: Double?, isValid: Boolean) = updateBodyMetrics(weightKg, isValid)
internal fun EditProfileViewModel.setHeight(heightCm: Double?, isValid: Boolean) = updateWeight(heightCm, isValid)
internal fun EditProfileViewModel.setMetric(metric: Boolean) = updateMetricUnits(metric)
internal fun EditProfileViewModel.setBirthday(date: LocalDate) = updateBirthDate(date)
/**
 * The gender value keeps the three-way meaning of selectedGender: true, false or null.
 */
internal fun EditProfileViewModel.setGender(male: Boolean?) = setSubscribed(male)
internal fun EditProfileViewModel.setPrivate(isPrivate: Boolean) = setNotificationsAllowed(isPrivate)
internal fun EditProfileViewModel.areNotificationsEnabled(): Boolean = isRegistrationFlagSet()
/**
 * Both credentials are nullable and are forwarded as they are, so any check on them happens in
 * reauthenticateAndSave.
 */
internal fun EditProfileViewModel.signUp(email: String?, password: String?, profile: ProfileInfo, context: Context) =
    reauthenticateAndSave(email, password, profile, context)
/** Re-checks the granted permissions, then syncs the workout history into Health Connect. */
internal fun EditProfileViewModel.refreshHealthConnect() = resyncHealthConnect()
/** Revokes the Health Connect permissions. */
internal fun EditProfileViewModel.disconnectHealthConnect() = syncHealthConnect()

/** The Health Connect permissions the app asks for. */
internal val SyncTarget.Companion.permissions: Set<String> get() = typeNames

/**
 * The screen leaves through one of two intents: this one from MainActivityIntents' clear-top
 * builder, or the login landing intent below.
 */
internal fun MainActivityIntents.launchIntent(context: Context): Intent = createClearTopIntent(context)

internal fun LoginLandingActivity.Companion.newIntent(context: Context): Intent = createIntent(context)

/** A gender option of the form: marked selected or not, and its first look. */
internal fun ItemHomeBonusPointLayoutBinding.setSelectableViewSelected(selected: Boolean) = applyTint(selected)
/**
 * Sets up a gender option from two flags, passed to applyState in the same order;
 * setSelectableViewSelected later re-tints it on selection.
 */
internal fun ItemHomeBonusPointLayoutBinding.initSelectableView(isFullHealth: Boolean, isUpToDate: Boolean) =
    applyState(isFullHealth, isUpToDate)
