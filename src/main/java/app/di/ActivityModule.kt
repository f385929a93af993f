/*
 * Supplies the navigator by casting the host activity to MainActivity; any other activity throws
 * ClassCastException.
 */
package app.di

import android.app.Activity
import app.navigation.Navigator
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity

/** Module of the activity that hosts a screen: the navigator of the main activity's back stack. */
open class ActivityModule {
    open fun navigator(activity: Activity): Navigator = (activity as MainActivity).navigator
}
