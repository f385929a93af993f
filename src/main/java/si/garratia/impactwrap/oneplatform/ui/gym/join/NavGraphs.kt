package si.garratia.impactwrap.oneplatform.ui.gym.join

import androidx.annotation.IdRes
import androidx.navigation.NavGraph

/** The destination the graph opens on. */
internal var NavGraph.startDestination: Int
    get() = startDestinationId
    set(@IdRes value) = setStartDestination(value)
