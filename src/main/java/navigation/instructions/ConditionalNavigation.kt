/*
 * Wraps a target instruction with a list of conditions. During resolve, each condition is offered
 * in array order to the context's condition handler, and the first one that yields an instruction
 * replaces the target. That replacement passes through conditionScreenWrapper before it resolves;
 * when no condition yields anything, the target resolves as is. Parceling writes the target, the
 * condition count, each condition and the wrapper, and CREATOR reads them back in that order.
 */
package navigation.instructions

import android.os.Parcel
import android.os.Parcelable
import screens.Screen
import java.io.Serializable
import navigation.NavigationContext
import conditions.NavigationCondition

/**
 * Show conditions instead of actually navigating to the target.
 */
internal class ConditionalNavigation(
    private val target: NavigationInstruction,
    private val conditions: Array<NavigationCondition>,
    private val conditionScreenWrapper: (NavigationInstruction) -> NavigationInstruction = { it },
) : NavigationInstruction() {

    override fun resolve(
        backstack: List<Screen>,
        context: NavigationContext,
    ): NavigationResult {
        conditions.forEach {
            val condition = context.conditionHandler()
                .handle(it, target)
            // Returning here ends the loop, so later conditions are not consulted once one has
            // produced an instruction.
            if (condition != null) {
                return conditionScreenWrapper(condition).resolve(backstack, context)
            }
        }
        return target.resolve(backstack, context)
    }

    override fun describeContents() = 0

    override fun toString(): String {
        return "NavigateWithConditions(target=$target, conditions=${conditions.contentToString()})"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(target, flags)
        out.writeInt(conditions.size)
        for (condition in conditions) {
            out.writeParcelable(condition as Parcelable, flags)
        }
        out.writeSerializable(conditionScreenWrapper as Serializable)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ConditionalNavigation> {
            override fun createFromParcel(`in`: Parcel): ConditionalNavigation {
                // Reads must follow writeToParcel's order exactly: the target, the count, that
                // many conditions, then the wrapper.
                return ConditionalNavigation(
                    target = `in`.readParcelable(ConditionalNavigation::class.java.classLoader)!!,
                    conditions = Array(`in`.readInt()) {
                        `in`.readParcelable<Parcelable>(ConditionalNavigation::class.java.classLoader) as NavigationCondition
                    },
                    conditionScreenWrapper = `in`.readSerializable() as (NavigationInstruction) -> NavigationInstruction
                )
            }

            override fun newArray(size: Int): Array<ConditionalNavigation?> = arrayOfNulls(size)
        }
    }
}
