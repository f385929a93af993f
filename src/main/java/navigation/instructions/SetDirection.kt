/*
 * Resolves the wrapped instruction against the backstack minus its top screen, then replaces the
 * reported direction with the fixed one. The parcel holds the wrapped instruction followed by the
 * int.
 */
package navigation.instructions

import android.os.Parcel
import android.os.Parcelable
import screens.Screen
import navigation.NavigationContext

/**
 * Drops the top screen, applies [with] and forces the resulting [direction].
 */
internal class SetDirection(
    val with: NavigationInstruction,
    val direction: Int,
) : NavigationInstruction() {

    override fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult {
        // Example: on [A, B] with OpenScreen(C) and direction 0, the result is [A, C] with 0;
        // dropLast on an empty stack simply gives an empty list.
        return with.resolve(backstack.dropLast(1), context)
            .copy(direction = direction)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(with, flags)
        out.writeInt(direction)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SetDirection> {
            override fun createFromParcel(`in`: Parcel) = SetDirection(
                with = `in`.readParcelable(SetDirection::class.java.classLoader)!!,
                direction = `in`.readInt(),
            )

            override fun newArray(size: Int): Array<SetDirection?> = arrayOfNulls(size)
        }
    }
}
