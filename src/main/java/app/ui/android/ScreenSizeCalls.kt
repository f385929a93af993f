package app.ui.android

import android.app.Activity

/** [Activity.getScreenWidth] with the activity passed as argument. */
fun getScreenWidth(activity: Activity): Int = activity.getScreenWidth()
