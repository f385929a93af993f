package heartrate

import ui.binding.StatRowBinding

// The stat row's views under the names the zone explanation rows use.

/** The zone name, in the zone's colour. */
val StatRowBinding.labelText get() = statRowLabelView

/** The heart icon, tinted in the zone's colour. */
val StatRowBinding.iconImage get() = statRowImageView

/** The zone's level name. */
val StatRowBinding.titleText get() = statRowTitleView

/** The zone's percentage range of the maximum heart rate. */
val StatRowBinding.valueText get() = statRowValueView
