// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, LineChartRenderer), which no
// package registry serves. Written from this project's callers (GappedLineChart puts a gradient
// shader on paintRender); it draws the data sets of the stand-in LineChart.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Draws each data set of a LineChart as a polyline (or horizontal bezier curve) through its entries,
 * mapped onto the chart's plot area by the chart's visible x window and left axis range; optionally
 * fills the area under the line and marks the points with circles. Lines are stroked with
 * [getPaintRender]: its color and width are set per data set, while a shader put on it by the caller
 * stays and colors every line.
 */
public class LineChartRenderer {
    private final LineChart chart;
    private final Paint paintRender = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart) {
        this.chart = chart;
        paintRender.setStyle(Paint.Style.STROKE);
        paintRender.setStrokeJoin(Paint.Join.ROUND);
        paintRender.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setStyle(Paint.Style.FILL);
        circlePaint.setStyle(Paint.Style.FILL);
    }

    /** The paint the lines are stroked with. */
    public Paint getPaintRender() {
        return paintRender;
    }

    /** Draws all data sets; [phaseX] (0..1) is the share of each set's points drawn (animation). */
    public void drawData(Canvas canvas, LineData data, float phaseX) {
        RectF content = chart.getContentRect();
        canvas.save();
        canvas.clipRect(content);
        for (LineDataSet set : data.getDataSets()) {
            drawDataSet(canvas, set, content, phaseX);
        }
        canvas.restore();
    }

    private void drawDataSet(Canvas canvas, LineDataSet set, RectF content, float phaseX) {
        List<Entry> entries = set.getEntries();
        int count = visibleCount(entries.size(), phaseX);
        if (count == 0) return;
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = entries.get(i);
            pts[2 * i] = chart.xToPixel(e.getX());
            pts[2 * i + 1] = chart.yToPixel(e.getY());
        }
        float density = chart.getResources().getDisplayMetrics().density;

        if (set.isDrawFilledEnabled() && count > 1) {
            Path fill = linePath(set.getMode(), pts, count);
            fill.lineTo(pts[2 * (count - 1)], content.bottom);
            fill.lineTo(pts[0], content.bottom);
            fill.close();
            Drawable drawable = set.getFillDrawable();
            if (drawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                drawable.draw(canvas);
                canvas.restore();
            } else {
                fillPaint.setColor(set.getColor());
                fillPaint.setAlpha(85);
                canvas.drawPath(fill, fillPaint);
            }
        }

        paintRender.setColor(set.getColor());
        paintRender.setStrokeWidth(set.getLineWidth() * density);
        if (count > 1) {
            if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                canvas.drawPath(linePath(set.getMode(), pts, count), paintRender);
            } else {
                float[] segments = new float[(count - 1) * 4];
                for (int i = 0; i < count - 1; i++) {
                    System.arraycopy(pts, 2 * i, segments, 4 * i, 4);
                }
                canvas.drawLines(segments, paintRender);
            }
        }

        if (set.isDrawCirclesEnabled() || count == 1) {
            circlePaint.setColor(set.getColor());
            float radius = 4f * density;
            for (int i = 0; i < count; i++) {
                canvas.drawCircle(pts[2 * i], pts[2 * i + 1], radius, circlePaint);
            }
        }
    }

    /** How many leading points are drawn at [phaseX]: all at 1, none at 0. */
    private static int visibleCount(int size, float phaseX) {
        if (phaseX >= 1f) return size;
        return Math.max(0, Math.min(size, (int) Math.ceil(size * phaseX)));
    }

    private static Path linePath(LineDataSet.Mode mode, float[] pts, int count) {
        Path path = new Path();
        path.moveTo(pts[0], pts[1]);
        for (int i = 1; i < count; i++) {
            float x = pts[2 * i];
            float y = pts[2 * i + 1];
            if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float prevX = pts[2 * (i - 1)];
                float prevY = pts[2 * (i - 1) + 1];
                float midX = (prevX + x) / 2f;
                path.cubicTo(midX, prevY, midX, y, x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        return path;
    }
}
