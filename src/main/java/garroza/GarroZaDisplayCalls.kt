package garroza

// A streak status's resources in the call form the streak card uses.

/** The status icon. */
fun GarroZaDisplay.icon(): Int = iconRes

/** The status label. */
fun GarroZaDisplay.titleRes(): Int = titleRes

/** The status's short label, shown when the row has no room for the full one. */
fun GarroZaDisplay.colorRes(): Int = colorRes
