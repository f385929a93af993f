/*
 * Navigation instruction that shows a workout details screen without stacking a duplicate of it.
 * It parcels only its key, reusing the key's own format, and resolve rebuilds the back stack
 * around that key.
 */
package app.navigation.history

import android.os.Parcel
import android.os.Parcelable
import navigation.NavigationContext
import navigation.instructions.NavigationInstruction
import screens.Screen

data class MoveToTopOrReplace(val screen: HistoryWorkoutDetailsKey) : NavigationInstruction() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MoveToTopOrReplace> =
            object : Parcelable.Creator<MoveToTopOrReplace> {
                override fun createFromParcel(parcel: Parcel) =
                    MoveToTopOrReplace(HistoryWorkoutDetailsKey.CREATOR.createFromParcel(parcel))

                override fun newArray(size: Int) = arrayOfNulls<MoveToTopOrReplace>(size)
            }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        screen.writeToParcel(out, flags)
    }

    /**
     * Matching uses data class equality, so all five key fields must be equal. If the key is
     * already on the stack, everything from its first occurrence upward is replaced by it.
     * Otherwise the current top is replaced: [A, S, B] becomes [A, S], and [A, B] becomes [A, S].
     * On an empty stack, dropLast yields an empty list, so the result is [S].
     */
    override fun resolve(backstack: List<Screen>, context: NavigationContext) =
        NavigationInstruction.NavigationResult(
            when (screen in backstack) {
                true -> backstack.takeWhile { it != screen } + screen
                else -> backstack.dropLast(1) + screen
            },
            0
        )
}
