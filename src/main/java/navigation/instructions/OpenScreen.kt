/*
 * Pushes a screen onto the backstack. When a ReusableScreen meets a top screen of the same class,
 * it swaps in place instead. It refuses to stack a screen directly on an equal one. Equality and
 * hashing go by the screen alone, and the parcel holds just the screen.
 */
package navigation.instructions

import android.os.Parcel
import android.os.Parcelable
import screens.ReusableScreen
import screens.Screen
import navigation.NavigationContext

/**
 * Show the [screen] on top of the backstack.
 */
internal class OpenScreen internal constructor(
    val screen: Screen,
) : NavigationInstruction() {

    override fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult {
        // Reuse is triggered by class match, not equality: opening a reusable Detail(2) over [A,
        // Detail(1)] gives [A, Detail(2)] with direction 0.
        return if (
            backstack.isNotEmpty() &&
            screen is ReusableScreen &&
            backstack.last()::class.java == screen::class.java
        ) {
            NavigationResult(
                newBackstack = backstack.dropLast(1).plus(screen),
                direction = 0,
            )
        } else {
            // check throws IllegalStateException when the top screen equals the new one; an empty
            // stack passes because lastOrNull gives null.
            check(backstack.lastOrNull() != screen) {
                "Cannot add $screen to the backstack twice back to back. " +
                    "If you want same screen on the backstack twice, add a random identifier to the key, " +
                    "such as an UUID. " +
                    "Current backstack $backstack"
            }
            // Ordinary push: [A] becomes [A, B] with direction 1.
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
        if (other !is OpenScreen) return false

        if (screen != other.screen) return false

        return true
    }

    override fun hashCode(): Int {
        return screen.hashCode()
    }

    override fun toString(): String {
        return "OpenScreen(screen=$screen)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(screen, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OpenScreen> {
            override fun createFromParcel(`in`: Parcel) = OpenScreen(
                screen = `in`.readParcelable(OpenScreen::class.java.classLoader)!!,
            )

            override fun newArray(size: Int): Array<OpenScreen?> = arrayOfNulls(size)
        }
    }
}
