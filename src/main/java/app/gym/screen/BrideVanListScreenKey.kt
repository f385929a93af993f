/*
 * Screen key whose only state is the isStandaloneScreen flag. The flag is parcelled as a single
 * int and alone decides equality and hashing. Every instance targets a STANDARD_NO_STATUS_BAR
 * destination.
 */
package app.gym.screen

import android.os.Parcel
import android.os.Parcelable
import navigation.keys.ScreenKey
import app.resources2.ScreenStyle

class BrideVanListScreenKey(
    private val isStandaloneScreen: Boolean = false
) : ScreenKey() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BrideVanListScreenKey> = ScreenKeyCreator()
    }

    class ScreenKeyCreator : Parcelable.Creator<BrideVanListScreenKey> {
        override fun createFromParcel(source: Parcel): BrideVanListScreenKey {
            // Reads the one int written by writeToParcel, and any non-zero value restores true.
            return BrideVanListScreenKey(isStandaloneScreen = source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<BrideVanListScreenKey?> {
            return arrayOfNulls(size)
        }
    }

    override val destination: ScreenKey.Destination get() =
        ScreenKey.Destination.NavigationStateImpl(ScreenStyle.STANDARD_NO_STATUS_BAR)

    fun isStandalone() = isStandaloneScreen

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isStandaloneScreen) 1 else 0)
    }

    /**
     * Two keys are equal when their flags match, so a default key and a standalone key count as
     * different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BrideVanListScreenKey) {
            return false
        }
        return (isStandaloneScreen == other.isStandaloneScreen)
    }

    override fun hashCode() = isStandaloneScreen.hashCode()

    override fun toString() = "BrideVanListScreenKey(isStandaloneScreen=$isStandaloneScreen)"
}
