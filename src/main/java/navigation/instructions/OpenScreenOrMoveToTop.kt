/*
 * Opens a screen so that it ends up on top exactly once, choosing among three cases in order: it
 * is already on top, a same-class ReusableScreen swap applies, or earlier equal copies are removed
 * before pushing. Equality, hashing and parceling depend only on the screen.
 */
package navigation.instructions

import android.os.Parcel
import android.os.Parcelable
import screens.ReusableScreen
import screens.Screen
import navigation.NavigationContext

/**
 * Add [screen] on backstack, or if it already exists, move it to top.
 */
class OpenScreenOrMoveToTop internal constructor(
    val screen: Screen,
) : NavigationInstruction() {

    override fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult {
        // This check runs before the reuse branch, so an equal reusable screen already on top
        // yields no change rather than a swap.
        return if (backstack.lastOrNull() == screen) {
            // Do nothing if it already is on top.
            NavigationResult(
                newBackstack = backstack,
                direction = 0,
            )
        } else if (
            backstack.isNotEmpty() &&
            screen is ReusableScreen &&
            backstack.last()::class.java == screen::class.java
        ) {
            // If ReusableScreen is opened back to back, reuse the screen.
            NavigationResult(
                newBackstack = backstack.dropLast(1).plus(screen),
                direction = 0,
            )
        } else {
            // Every equal entry is removed, not just the first: opening A on [A, B, C] gives [B,
            // C, A] with direction 1, while a screen not present is simply pushed.
            val backstack = backstack.filterNot { it == screen }
            NavigationResult(
                newBackstack = backstack.plus(screen),
                direction = 1,
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenScreenOrMoveToTop) return false

        if (screen != other.screen) return false

        return true
    }

    override fun hashCode(): Int {
        return screen.hashCode()
    }

    override fun toString(): String {
        return "OpenScreenOrMoveToTop(screen=$screen)"
    }

    /**
     * Only the screen is written, and CREATOR rebuilds the instruction from it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(screen, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenScreenOrMoveToTop> {
            override fun createFromParcel(`in`: Parcel) = OpenScreenOrMoveToTop(
                screen = `in`.readParcelable(OpenScreenOrMoveToTop::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<OpenScreenOrMoveToTop?> = arrayOfNulls(size)
        }
    }
}
