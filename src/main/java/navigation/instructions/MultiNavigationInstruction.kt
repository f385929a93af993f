/*
 * Chains several instructions into one navigation step. Resolve feeds the backstack produced by
 * each instruction into the next one and reports the final stack. Equality and hashing compare the
 * instruction array by content plus the override. The parcel format is a count, then the
 * instructions, then a presence flag followed by the override when it is set.
 */
package navigation.instructions

import android.os.Parcel
import android.os.Parcelable
import screens.Screen
import navigation.NavigationContext

/**
 * Applies [instructions] in order; the last direction is used unless [overrideDirection] is set.
 */
internal class MultiNavigationInstruction(
    private val instructions: Array<NavigationInstruction>,
    private val overrideDirection: Int? = null,
) : NavigationInstruction() {

    override fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult {
        var current = backstack
        // Starting at 0 means an empty array yields the unchanged backstack and direction 0,
        // unless an override is set.
        var direction = 0
        instructions.forEach {
            val result = it.resolve(current, context)
            current = result.newBackstack
            // Each step overwrites direction, so only the last one counts. For example, on [A, B],
            // Back gives [A] and -1, then OpenScreen(C) gives [A, C] and 1, so the result is [A,
            // C] with 1.
            direction = result.direction
        }
        return NavigationResult(
            newBackstack = current,
            direction = overrideDirection ?: direction,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiNavigationInstruction) return false
        if (!instructions.contentEquals(other.instructions)) return false
        if (overrideDirection != other.overrideDirection) return false
        return true
    }

    override fun hashCode(): Int {
        var result = instructions.contentHashCode()
        // A null override hashes like 0, which stays consistent with equals because equal objects
        // still produce equal hashes.
        result = 31 * result + (overrideDirection ?: 0)
        return result
    }

    override fun toString(): String {
        return "MultiNavigationInstructions(instructions=${instructions.contentToString()}, overrideDirection=$overrideDirection)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(instructions.size)
        repeat(instructions.size) {
            out.writeParcelable(instructions[it], flags)
        }
        if (overrideDirection == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(overrideDirection)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MultiNavigationInstruction> {
            override fun createFromParcel(source: Parcel): MultiNavigationInstruction {
                return MultiNavigationInstruction(
                    instructions = Array(source.readInt()) {
                        source.readParcelable<NavigationInstruction>(MultiNavigationInstruction::class.java.classLoader)!!
                    },
                    overrideDirection = if (source.readInt() == 0) {
                        null
                    } else {
                        source.readInt()
                    },
                )
            }

            override fun newArray(size: Int): Array<MultiNavigationInstruction?> = arrayOfNulls(size)
        }
    }
}
