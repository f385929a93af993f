/*
 * Navigation instruction that opens a workout details screen and replaces a details screen already
 * on top instead of stacking another. Parceling delegates to the key's format, and resolve picks
 * one of three back stack outcomes.
 */
package app.navigation.history

import android.os.Parcel
import android.os.Parcelable
import navigation.NavigationContext
import navigation.instructions.NavigationInstruction
import screens.Screen

data class OpenSingleDetailsScreen(val screen: HistoryWorkoutDetailsKey) : NavigationInstruction() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenSingleDetailsScreen> =
            object : Parcelable.Creator<OpenSingleDetailsScreen> {
                override fun createFromParcel(parcel: Parcel) =
                    OpenSingleDetailsScreen(HistoryWorkoutDetailsKey.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<OpenSingleDetailsScreen>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        screen.writeToParcel(out, flags)
    }

    /**
     * The cases are checked in order. If the same key is already on top, the stack is unchanged.
     * If a different details key is on top, it is replaced. Otherwise any earlier copies are
     * removed and the screen is pushed, with 1 rather than 0 as the second result value. For
     * example, [A, S, B] becomes [A, B, S].
     */
    override fun resolve(backstack: List<Screen>, context: NavigationContext) = when {
        backstack.lastOrNull() == screen -> NavigationInstruction.NavigationResult(backstack, 0)
        backstack.isNotEmpty() && backstack.last() is HistoryWorkoutDetailsKey ->
            NavigationInstruction.NavigationResult(backstack.dropLast(1) + screen, 0)
        else -> NavigationInstruction.NavigationResult(backstack.filter { it != screen } + screen, 1)
    }
}
