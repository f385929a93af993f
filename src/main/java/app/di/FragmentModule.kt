package app.di

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/** Module of a fragment scope: the fragments' host activity. */
open class FragmentModule {
    /** Every screen of the app lives in a FragmentActivity; another activity fails the cast. */
    open fun fragmentActivity(activity: Activity): FragmentActivity = activity as FragmentActivity
}
