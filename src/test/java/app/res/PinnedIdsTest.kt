package app.res

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Modifier

/**
 * The holder classes write resource ids as numbers. Those numbers are pinned in public.xml, so
 * each one names a resource whose type is the one its type byte stands for.
 */
@RunWith(RobolectricTestRunner::class)
class PinnedIdsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    private val typeOfByte = mapOf(
        0x06 to "color", 0x07 to "dimen", 0x08 to "drawable", 0x0b to "id", 0x0e to "layout",
        0x12 to "plurals", 0x13 to "raw", 0x14 to "string", 0x15 to "style",
    )

    private val holders = listOf(
        "app.res.ColorIds", "app.res.DimenIds", "app.res.DrawableIds", "app.res.StringIds", "app.res.StyleIds",
        "app.res.ThemeIds", "app.res2.StringResources", "app.resource.attrs.AttrIds", "app.resource.ids.AnimatorIds",
        "app.resource.ids.ColorIds", "app.resource.ids.DrawableIds", "app.resource.ids.StringIds",
        "app.resource.ids.StyleIds", "app.resource.ids.ViewIds", "app.resources.AnimationIds", "app.resources.LayoutIds",
        "app.resources.PluralIds", "app.resources.ids.ColorIds", "app.resources.ids.StringIds",
        "app.resources.refs.DimenRefIds", "app.resources.refs.LayoutRefIds", "app.resources.refs.StringRefIds",
        "app.resources.refs.StyleRefIds", "app.resources.refs.ViewRefIds", "app.resources2.BoolIds",
        "app.resources2.DialogStringResources", "app.resources2.DrawableIds", "app.resources2.MenuIds",
        "app.resources2.ScreenStyle", "app.theme.ThemeResources", "app.ui3.ResourceIds", "app.ui3.StyleIds",
        "app.ui3.ThemeIds", "ui.IconIds", "ui.LayoutIds", "ui.TextIds", "app.bluetooth.ConfigRes",
        "app.leaderboard.StyleResources",
    )

    @Test
    fun everyNumberInTheHoldersNamesAResourceOfItsType() {
        var checked = 0
        for (holder in holders) {
            for (field in Class.forName(holder).declaredFields) {
                if (!Modifier.isStatic(field.modifiers) || field.type != Int::class.javaPrimitiveType) continue
                val id = field.getInt(null)
                val type = typeOfByte[(id ushr 16) and 0xff] ?: continue
                assertEquals("$holder.${field.name}", type, context.resources.getResourceTypeName(id))
                checked++
            }
        }
        assertTrue(checked > 500)
    }

    @Test
    fun namedFieldsNextToTheNumbersReadTheirOwnResources() {
        assertEquals("string", context.resources.getResourceTypeName(StringIds.ok))
        assertEquals("color", context.resources.getResourceTypeName(ColorIds.statusBar))
        assertEquals("plurals", context.resources.getResourceTypeName(app.resource.ids.StyleIds.reactionCount))
    }

    @Test
    fun formatStringsTakeTheirArguments() {
        assertEquals("Version 2.1", context.getString(gym.GymSessionStrings.L, "2.1"))
        assertEquals("3.0 km", context.getString(StringIds.distanceKilometers, 3.0))
    }
}
