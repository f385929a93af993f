/*
 * Replaces the whole backstack with the given screens in their given order, ignoring the current
 * stack.
 */
package navigation.instructions

import android.os.Parcel
import android.os.Parcelable
import screens.Screen
import navigation.NavigationContext

/**
 * Replace entire backstack with given [history].
 */
class ReplaceHistory internal constructor(
    private vararg val history: Screen,
) : NavigationInstruction() {

    override fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult {
        // Direction is always +1, so the change is reported as forward even for an empty or
        // shorter history.
        return NavigationResult(
            newBackstack = history.toList(),
            direction = +1,
        )
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "ReplaceHistory(history=${history.contentToString()})"
    }

    /**
     * The format is a count followed by that many screens; CREATOR uses the count to size the
     * array and spreads it back into the vararg constructor.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(history.size)
        repeat(history.size) {
            out.writeParcelable(history[it], flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplaceHistory> {
            override fun createFromParcel(`in`: Parcel) = ReplaceHistory(
                *Array(`in`.readInt()) { `in`.readParcelable<Screen>(ReplaceHistory::class.java.classLoader)!! }
            )

            override fun newArray(size: Int): Array<ReplaceHistory?> = arrayOfNulls(size)
        }
    }
}
