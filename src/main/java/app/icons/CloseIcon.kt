/*
 * Builds the filled close icon as a 24×24 vector on first access and keeps it in a file-private
 * cache, so later reads return the same ImageVector.
 */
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

private var cachedIcon: ImageVector? = null
public val Icons.Filled.getCloseIcon: ImageVector
    get() {
        if (cachedIcon != null) {
            return cachedIcon!!
        }
        cachedIcon = ImageVector.Builder("Filled.Close", Dp(24.0f), Dp(24.0f), 24.0f, 24.0f, autoMirror = false).apply {
            addPath(PathBuilder().apply {
                // One closed outline traces the X: 1.41-unit diagonal steps cap each arm end, and
                // the edges meet at inner corners (12, 10.59), (10.59, 12), (12, 13.41) and
                // (13.41, 12) around the centre (12, 12).
                moveTo(19.0f, 6.41f)
                lineTo(17.59f, 5.0f)
                lineTo(12.0f, 10.59f)
                lineTo(6.41f, 5.0f)
                lineTo(5.0f, 6.41f)
                lineTo(10.59f, 12.0f)
                lineTo(5.0f, 17.59f)
                lineTo(6.41f, 19.0f)
                lineTo(12.0f, 13.41f)
                lineTo(17.59f, 19.0f)
                lineTo(19.0f, 17.59f)
                lineTo(13.41f, 12.0f)
                close()
            }.nodes, DefaultFillType, "", SolidColor(Color.Black), 1.0f, null, 1.0f, 1.0f, StrokeCap.Butt, StrokeJoin.Bevel,
                1.0f)
        }.build()
        return cachedIcon!!
    }
