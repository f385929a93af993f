package app.resource

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ResourceExtensionsTest {
    @Test
    fun getDataOrNullGivesTheDataOfEveryStateButEmpty() {
        val error = IllegalStateException()

        assertEquals("done", Resource.Success("done").getDataOrNull())
        assertEquals("old", Resource.Loading("old").getDataOrNull())
        assertEquals("old", Resource.Error(error, "old").getDataOrNull())
        assertNull(Resource.Empty<String>().getDataOrNull())
    }
}
