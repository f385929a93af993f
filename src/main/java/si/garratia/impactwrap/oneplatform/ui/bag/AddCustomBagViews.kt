package si.garratia.impactwrap.oneplatform.ui.bag

import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.NavController
import si.garratia.impactwrap.usershared.data.UserBag
import ui.binding.ComposeRowBinding
import ui.binding.ConstraintScreenBinding

// The custom bag form (AddCustomBagFragment) names the views of its layout by what they hold.

/** The bag name field. */
val ConstraintScreenBinding.bagNameEditText: EditText get() = editText

/** The height row, the first of the three measurement rows. */
val ConstraintScreenBinding.heightValueTextView: ComposeRowBinding get() = headerBinding

/** The weight row. */
val ConstraintScreenBinding.weightValueTextView: ComposeRowBinding get() = emptyStateBinding

/** The diameter row, the last one. */
val ConstraintScreenBinding.diameterValueTextView: ComposeRowBinding get() = footerBinding

/** The label of the unit system, next to the overlay that switches it. */
val ConstraintScreenBinding.metricLabel: TextView get() = captionView

/** A measurement row's title. */
val ComposeRowBinding.titleText: TextView get() = type

/** A measurement row's entry. */
val ComposeRowBinding.value: ComposeView get() = compose

/** Whether the user measures in metric units (see [BagViewModel.isMetricUnits]). */
fun BagViewModel.getSelectedMetric(): Boolean = isMetricUnits()

/**
 * Takes the custom bag as the selected one; it is stored with the sensor's address once the
 * sensor connects ([BagViewModel.saveSelectedBag]), like a bag picked from the list.
 */
fun BagViewModel.saveBag(bag: UserBag) = setSelectedBag(bag)

/** The set-up's navigation ([BagSetupActivity.navController]). */
fun BagSetupActivity.getNavController(): NavController = navController
