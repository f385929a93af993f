package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.unit.Dp

/**
 * Builds the filled search icon as a 24×24 vector on first access and caches it in this
 * file-private variable, so later reads return the same ImageVector.
 */
private var cachedIcon: ImageVector? = null
public val Icons.Filled.getSearchIcon: ImageVector
    get() {
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        cachedIcon = ImageVector.Builder("Filled.Search", Dp(24.0f),
            Dp(24.0f), 24.0f, 24.0f, autoMirror = false).apply {
            addPath(PathBuilder().apply {
                // The outer outline starts at (15.5, 14), where the handle meets the lens. It
                // curves around a ring of radius 6.5 centred at (9.5, 9.5), runs out along the
                // handle through (14, 15.5) to the tips (19, 20.49) and (20.49, 19), and comes
                // back to the start.
                moveTo(15.5f, 14.0f)
                horizontalLineToRelative(-0.79f)
                lineToRelative(-0.28f, -0.27f)
                curveTo(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
                curveTo(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
                reflectiveCurveTo(3.0f, 5.91f, 3.0f, 9.5f)
                reflectiveCurveTo(5.91f, 16.0f, 9.5f, 16.0f)
                curveToRelative(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
                lineToRelative(0.27f, 0.28f)
                verticalLineToRelative(0.79f)
                lineToRelative(5.0f, 4.99f)
                lineTo(20.49f, 19.0f)
                lineToRelative(-4.99f, -5.0f)
                close()
                // A second group of calls begins here, again ending with close(); (9.5, 14), (5, 9.5),
                // (9.5, 5) and (14, 9.5) all lie 4.5 from (9.5, 9.5).
                moveTo(9.5f, 14.0f)
                // The inner circle winds opposite to the outer ring, so under the default non-zero
                // fill it stays empty and forms the lens's hole.
                curveTo(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
                reflectiveCurveTo(7.01f, 5.0f, 9.5f, 5.0f)
                reflectiveCurveTo(14.0f, 7.01f, 14.0f, 9.5f)
                reflectiveCurveTo(11.99f, 14.0f, 9.5f, 14.0f)
                close()
            }.nodes, DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f,
                    StrokeCap.Butt, StrokeJoin.Bevel, 1.0f)
        }.build()
        return cachedIcon!!
    }
