package ui.binding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.chart.DrawLogCanvas
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The photo viewer screen's layout, inflated through PhotoViewerBinding: its PhotoView shows the
 * picked image fitted, and at the scale the crop screen sets (shorter side = overlay width).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp-mdpi")
class PhotoViewerBindingTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun matrixValues(m: Matrix) = FloatArray(9).also { m.getValues(it) }

    @Test
    fun thePickedImageIsShownFittedThenAtTheCropScale() {
        val binding = PhotoViewerBinding.inflate(LayoutInflater.from(context))
        val root = binding.root
        root.measure(
            View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
        )
        root.layout(0, 0, 400, 800)
        val photo = binding.photoView
        assertEquals(400, photo.width)
        assertEquals(800, photo.height)

        // A 200 x 100 image in the 400 x 800 view: fitted at scale 2 (400 x 200), centered vertically.
        val image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        photo.setImageBitmap(image)
        assertArrayEquals(floatArrayOf(2f, 0f, 0f, 0f, 2f, 300f, 0f, 0f, 1f), matrixValues(photo.imageMatrix), 0.001f)

        // What the crop screen does: a vertical padding, the scale range, then the scale at which
        // the shorter side (100) fills the overlay width (400): 4, image 800 x 400 centered in the
        // padded 400 x 760 area (the matrix applies inside the padding).
        photo.setPadding(0, 20, 0, 20)
        val initScale = 400f / 100f
        photo.setScaleRange(initScale, initScale + 2, initScale + 4)
        photo.scale = initScale
        assertEquals(4f, photo.scale, 0.001f)
        assertArrayEquals(floatArrayOf(4f, 0f, -200f, 0f, 4f, 180f, 0f, 0f, 1f), matrixValues(photo.imageMatrix), 0.001f)

        // Drawn through that matrix.
        val canvas = DrawLogCanvas(400, 800)
        photo.draw(canvas)
        assertArrayEquals(floatArrayOf(4f, 0f, -200f, 0f, 4f, 180f, 0f, 0f, 1f), matrixValues(canvas.matrices.last()), 0.001f)
        assertSame(image, canvas.bitmaps.single().first)

        // A scale out of range is kept inside it.
        photo.scale = 100f
        assertEquals(initScale + 4, photo.scale, 0.001f)
    }
}
