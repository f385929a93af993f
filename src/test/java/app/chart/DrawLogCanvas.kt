/*
 * Records draw calls instead of rendering them, so chart tests can assert on geometry and paint.
 * The overridden line and bitmap calls only append to the public lists and never call super, so
 * nothing reaches the backing bitmap. concat both records a copy and applies the transform, so
 * later calls still work against the canvas's real matrix.
 */
package app.chart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

/**
 * A canvas that keeps what is drawn on it (line segments with their paint settings, bitmaps with
 * their destination, matrices concatenated), whatever graphics mode Robolectric runs in.
 */
class DrawLogCanvas(width: Int, height: Int) : Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
    /** Segments as drawLines takes them, the paint's stroke width, color and shader at the time. */
    class Lines(val points: FloatArray, paint: Paint) {
        /**
         * Values are read from the paint now, because the caller may change the same Paint before
         * its next draw.
         */
        val strokeWidth = paint.strokeWidth
        val color = paint.color
        val shader: Shader? = paint.shader
    }

    val lines = mutableListOf<Lines>()
    val bitmaps = mutableListOf<Pair<Bitmap, RectF>>()
    val matrices = mutableListOf<Matrix>()

    override fun drawLines(pts: FloatArray, paint: Paint) {
        // The array is copied because a caller may refill the same buffer for later draws.
        lines += Lines(pts.copyOf(), paint)
    }

    override fun drawLine(startX: Float, startY: Float, stopX: Float, stopY: Float, paint: Paint) {
        // A single line becomes a four-value segment, so both calls are checked the same way.
        lines += Lines(floatArrayOf(startX, startY, stopX, stopY), paint)
    }

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: Rect, paint: Paint?) {
        bitmaps += bitmap to RectF(dst)
    }

    override fun drawBitmap(bitmap: Bitmap, src: Rect?, dst: RectF, paint: Paint?) {
        bitmaps += bitmap to RectF(dst)
    }

    override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
        // The destination is derived from the bitmap's size: a 20×30 bitmap drawn at (10, 5)
        // covers 10,5 to 30,35.
        bitmaps += bitmap to RectF(left, top, left + bitmap.width, top + bitmap.height)
    }

    override fun concat(matrix: Matrix?) {
        // A copy is kept because the caller may go on changing its matrix; null is passed on but
        // not recorded.
        matrix?.let { matrices += Matrix(it) }
        super.concat(matrix)
    }
}
