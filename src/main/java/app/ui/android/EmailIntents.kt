package app.ui.android

import android.app.Activity

/** [Activity.sendEmail] from [activity]. */
fun sendEmail(activity: Activity, email: String, subject: String): Boolean = activity.sendEmail(email, subject)
