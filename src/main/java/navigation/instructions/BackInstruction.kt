/*
 * Resolves a back press as a stateless singleton that pops the top screen only while more than one
 * screen remains, and parcels as a single marker int.
 */
package navigation.instructions

import android.os.Parcel
import android.os.Parcelable
import screens.Screen
import navigation.NavigationContext

/**
 * Describes backpress.
 */
internal object BackInstruction : NavigationInstruction() {

    override fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult {
        // Example: [A, B] becomes [A] with direction -1, while a stack of one or zero screens
        // comes back unchanged with direction 0.
        return if (backstack.size > 1) {
            NavigationResult(
                newBackstack = backstack.dropLast(1),
                direction = -1,
            )
        } else {
            NavigationResult(
                newBackstack = backstack,
                direction = 0,
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<BackInstruction> {
        override fun createFromParcel(`in`: Parcel): BackInstruction {
            // Consumes the marker int so the parcel position stays aligned, then returns the
            // singleton.
            `in`.readInt()
            return BackInstruction
        }

        override fun newArray(size: Int): Array<BackInstruction?> = arrayOfNulls(size)
    }
}
