/*
 * Tests UserProfile.parse, which builds a profile from a user ID and a field map. Empty strings
 * count as missing: first and screen names become null, and gender, units and workout location
 * take defaults. Nested bag and hrm maps become Bag and HrmDevice values, with integers widened to
 * Double. A field of the wrong type fails the whole parse with an InvalidFormatException naming
 * the ID.
 */
package userdata

import app.util.InvalidFormatException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserProfileTest {
    @Test
    fun missingOrEmptyTextFieldsFallBackToDefaults() {
        // height arrives as the Int 180 and must come back as the Double 180.0.
        val profile = UserProfile.parse("u1", mapOf("firstName" to "", "gender" to "", "height" to 180))

        assertNull(profile.firstName)
        assertNull(profile.screenName)
        assertEquals("undisclosed", profile.gender)
        assertEquals("imperial", profile.units)
        assertEquals("home", profile.workoutLocation)
        assertEquals(180.0, profile.height!!, 0.0)
        assertEquals(false, profile.hideScore)
    }

    @Test
    fun nestedBagAndMonitorAreParsed() {
        val profile = UserProfile.parse(
            "u1",
            mapOf(
                "bag" to mapOf("name" to "Heavy", "height" to 120, "weight" to 40.5, "diameter" to 35, "macAddress" to ""),
                "hrm" to mapOf("macAddress" to "AA:BB", "name" to "Strap"),
            )
        )

        // The expected Bag leaves out macAddress even though the map holds an empty one. Integer
        // height and diameter become 120.0 and 35.0.
        assertEquals(Bag(name = "Heavy", height = 120.0, weight = 40.5, diameter = 35.0), profile.bag)
        assertEquals(HrmDevice("AA:BB", "Strap"), profile.hrm)
    }

    @Test
    fun aFieldOfTheWrongTypeFailsTheWholeProfile() {
        // runCatching turns the thrown error into a value, so its type and message can be checked.
        val error = runCatching { UserProfile.parse("u7", mapOf("firstName" to 42)) }.exceptionOrNull()

        assertTrue(error is InvalidFormatException)
        assertEquals("Object u7 has invalid format", error!!.message)
    }
}
