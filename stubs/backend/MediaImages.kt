// Stand-in for the app's REST backend (see BackendServer.kt): the pictures its seed data names
// (`media/<name>.png`), drawn on request so that no image comes from an outside address.
package backend

import java.awt.Color
import java.awt.Font
import java.awt.RenderingHints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

internal object MediaImages {
    private val cache = HashMap<String, ByteArray>()

    /** A picture in a colour taken from the name, with the name's initial letters on it. */
    @Synchronized
    fun png(name: String): ByteArray = cache.getOrPut(name) {
        val base = name.substringBeforeLast('.')
        val (width, height) = when {
            base.endsWith("vertical") -> 360 to 640
            base.startsWith("coach") || base.startsWith("badge") || base.endsWith("logo") -> 256 to 256
            else -> 640 to 360
        }
        val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
        g.color = Color.getHSBColor((base.hashCode() and 0xffff) / 65535f, 0.55f, 0.75f)
        g.fillRect(0, 0, width, height)
        val initials = base.split('-').filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() }
        g.color = Color.WHITE
        runCatching { // a machine without fonts gets the plain colour
            g.font = Font(Font.SANS_SERIF, Font.BOLD, minOf(width, height) / 3)
            val metrics = g.fontMetrics
            g.drawString(initials, (width - metrics.stringWidth(initials)) / 2, (height - metrics.height) / 2 + metrics.ascent)
        }
        g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }
}
