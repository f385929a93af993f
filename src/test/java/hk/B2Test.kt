/*
 * Checks that OpenScreen with a b_2 key, on a back stack whose top is the same key class, replaces
 * that top instead of pushing a new entry. The resolved direction is 0.
 */
package hk

import kotlinx.parcelize.Parcelize
import navigation.AllowAllContext
import navigation.TestKey
import navigation.instructions.OpenScreen
import org.junit.Assert.assertEquals
import org.junit.Test

class B2Test {

    @Parcelize
    data class GoalKey(val goal: Int) : b_2()

    @Test
    fun openedOnTopOfItsOwnClassItReplacesTheTop() {
        val result = OpenScreen(GoalKey(3)).resolve(listOf(TestKey("home"), GoalKey(2)), AllowAllContext)

        assertEquals(listOf(TestKey("home"), GoalKey(3)), result.newBackstack)
        assertEquals(0, result.direction)
    }
}
