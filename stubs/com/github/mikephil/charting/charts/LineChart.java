// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, LineChart), which no package
// registry serves. Written from this project's callers (app.chart styling and date-range binding,
// GappedLineChart, the Me and full-screen statistics charts, the develop-mode sensor charts): only
// the members they use, in a plain View that draws what it is given.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.renderer.LineChartRenderer;

/**
 * A line chart view.
 *
 * <p>Plot area: the view minus the offsets; those are the ones given to {@link #setViewPortOffsets}
 * (pixels) if any, else {@link #setMinOffset} plus {@link #setExtraOffsets} (dp) on each side.
 *
 * <p>Ranges: when the data changes ({@link #setData}, {@link #notifyDataSetChanged}) each axis takes
 * the bounds of the data unless the caller fixed them ({@code setAxisMinimum/Maximum}). Every data
 * set is plotted against the left axis; the right axis only draws its labels.
 *
 * <p>Viewport: horizontal zoom only ({@link #getScaleX} is the zoom factor, 1 = everything shown);
 * the visible x window is {@link #getLowestVisibleX}..{@link #getHighestVisibleX}. Touch: a drag
 * moves the window, a pinch (when x scaling is on) zooms around its focus, a double tap (when
 * enabled) zooms in by 1.5; every gesture is reported to the {@link OnChartGestureListener}.
 *
 * <p>Drawing: grid lines and axis lines where enabled, the data sets (see {@link
 * LineChartRenderer}), limit lines of the axes, axis labels (inside the plot area, five per axis),
 * borders, the legend (labelled sets, bottom left) and the description (bottom right). Without
 * data the no-data text is drawn in the middle. There is no value selection, so markers and
 * highlight indicators are never drawn.
 */
public class LineChart extends View {
    /**
     * Zoom stops at 20x here, while MPAndroidChart's viewport does not cap the x zoom by default.
     */
    private static final float MAX_SCALE_X = 20f;
    /**
     * MPAndroidChart zooms by 1.4 on a double tap, on each axis whose scaling is on; here the
     * factor is 1.5 and only x zooms.
     */
    private static final float DOUBLE_TAP_ZOOM = 1.5f;
    /**
     * There are always five labels and grid lines here, split evenly in pixels. MPAndroidChart
     * defaults to six labels at rounded values that scroll with the content.
     */
    private static final int LABEL_STEPS = 4;

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final LineChartRenderer renderer;
    /**
     * MPAndroidChart's default no-data text is "No chart data available.", not this one.
     */
    private String noDataText = "No data";

    private boolean drawBorders = false;
    private boolean drawGridBackground = false;
    private boolean drawMarkers = true;
    private boolean pinchZoom = false;
    private boolean doubleTapToZoom = true;
    private boolean touchEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean keepPositionOnRotation = false;

    private float minOffsetDp = 15f;
    private final float[] extraOffsetsDp = new float[4];
    private float[] viewPortOffsetsPx;
    private final RectF contentRect = new RectF();

    /** Zoom factor of the x axis, at least 1. */
    private float zoomX = 1f;
    /** Left edge of the visible window as a share of the x range, 0..1 - 1/zoomX. */
    private float windowStart = 0f;

    private float phaseX = 1f;
    private ValueAnimator animator;

    private OnChartGestureListener gestureListener;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private ChartGesture currentGesture = ChartGesture.NONE;
    private MotionEvent currentEvent;
    private float lastTouchX;
    private float lastTouchY;
    private float downX;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint limitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        renderer = new LineChartRenderer(this);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.rgb(220, 220, 220));
        axisPaint.setStyle(Paint.Style.STROKE);
        axisPaint.setColor(Color.GRAY);
        limitPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.rgb(240, 240, 240));
        textPaint.setTextSize(dp(10f));
        setupGestures(context);
    }

    // ---- data -----------------------------------------------------------------------------------

    public LineData getData() {
        return data;
    }

    /** Shows [data] (null clears the chart) and fits the axes that are not fixed to it. */
    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Recomputes the axis ranges from the current data and redraws. */
    public void notifyDataSetChanged() {
        if (data != null && data.getEntryCount() > 0) {
            xAxis.calculate(data.getXMin(), data.getXMax());
            axisLeft.calculate(data.getYMin(), data.getYMax());
            axisRight.calculate(data.getYMin(), data.getYMax());
        }
        clampWindow();
        // MPAndroidChart's notifyDataSetChanged and setData do not redraw, and its callers
        // invalidate the chart themselves; here both redraw at once.
        invalidate();
    }

    // ---- parts ----------------------------------------------------------------------------------

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** null removes the description. */
    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public LineChartRenderer getRenderer() {
        return renderer;
    }

    /** The text drawn while there is no data; null or empty draws nothing. */
    public void setNoDataText(String text) {
        this.noDataText = text;
        invalidate();
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        this.gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    // ---- switches ------------------------------------------------------------------------------

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
        invalidate();
    }

    /** Kept for callers; the stand-in has no value selection, so there are no markers to draw. */
    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return drawMarkers;
    }

    /** Pinch gestures zoom (x only; see the class comment) and are reported as PINCH_ZOOM. */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    /** When off, the chart takes no touches at all. */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    /** Kept for callers; the stand-in never zooms the y axis. */
    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return scaleYEnabled;
    }

    /** When off, a size change (e.g. a rotation) resets the zoom; when on, zoom and position stay. */
    public void setKeepPositionOnRotation(boolean keep) {
        keepPositionOnRotation = keep;
    }

    // ---- offsets -------------------------------------------------------------------------------

    /** Space (dp) kept free on every side of the plot area. */
    public void setMinOffset(float minOffset) {
        minOffsetDp = minOffset;
        invalidate();
    }

    /** Space (dp) added to the minimum offset on each side. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsetsDp[0] = left;
        extraOffsetsDp[1] = top;
        extraOffsetsDp[2] = right;
        extraOffsetsDp[3] = bottom;
        invalidate();
    }

    /** Fixed offsets (pixels) of the plot area; they replace the minimum and extra offsets. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        viewPortOffsetsPx = new float[] {left, top, right, bottom};
        invalidate();
    }

    /** The plot area in view pixels. */
    public RectF getContentRect() {
        float l;
        float t;
        float r;
        float b;
        if (viewPortOffsetsPx != null) {
            l = viewPortOffsetsPx[0];
            t = viewPortOffsetsPx[1];
            r = viewPortOffsetsPx[2];
            b = viewPortOffsetsPx[3];
        } else {
            float min = dp(minOffsetDp);
            l = min + dp(extraOffsetsDp[0]);
            t = min + dp(extraOffsetsDp[1]);
            r = min + dp(extraOffsetsDp[2]);
            b = min + dp(extraOffsetsDp[3]);
        }
        contentRect.set(l, t, Math.max(l, getWidth() - r), Math.max(t, getHeight() - b));
        return contentRect;
    }

    // ---- viewport ------------------------------------------------------------------------------

    /** The zoom factor of the x axis (1 = the whole range is visible). */
    @Override
    public float getScaleX() {
        return zoomX;
    }

    public float getLowestVisibleX() {
        return xAxis.getAxisMinimum() + windowStart * xRange();
    }

    public float getHighestVisibleX() {
        if (windowStart >= maxWindowStart() - 1e-6f) return xAxis.getAxisMaximum();
        return xAxis.getAxisMinimum() + (windowStart + 1f / zoomX) * xRange();
    }

    /** The view x of the data value [x] at the current zoom and position. */
    public float xToPixel(float x) {
        RectF c = getContentRect();
        float range = xRange();
        float share = range == 0f ? 0f : (x - xAxis.getAxisMinimum()) / range;
        return c.left + (share - windowStart) * zoomX * c.width();
    }

    /** The view y of the data value [y] on the left axis. */
    public float yToPixel(float y) {
        RectF c = getContentRect();
        float range = axisLeft.getAxisMaximum() - axisLeft.getAxisMinimum();
        float share = range == 0f ? 0f : (y - axisLeft.getAxisMinimum()) / range;
        return c.bottom - share * c.height();
    }

    /** Zooms the x axis by [factor] keeping the value under view x [pivotX] in place. */
    private void zoomAt(float factor, float pivotX) {
        RectF c = getContentRect();
        if (c.width() <= 0f) return;
        float newZoom = Math.max(1f, Math.min(MAX_SCALE_X, zoomX * factor));
        float pivotShare = (pivotX - c.left) / c.width();
        float valueShare = windowStart + pivotShare / zoomX;
        zoomX = newZoom;
        windowStart = valueShare - pivotShare / zoomX;
        clampWindow();
        invalidate();
    }

    /** Moves the visible window by [dx] view pixels (positive: the content moves right). */
    private void translateBy(float dx) {
        RectF c = getContentRect();
        if (c.width() <= 0f) return;
        windowStart -= dx / c.width() / zoomX;
        clampWindow();
        invalidate();
    }

    private float xRange() {
        return xAxis.getAxisMaximum() - xAxis.getAxisMinimum();
    }

    private float maxWindowStart() {
        return 1f - 1f / zoomX;
    }

    private void clampWindow() {
        windowStart = Math.max(0f, Math.min(maxWindowStart(), windowStart));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!keepPositionOnRotation) {
            zoomX = 1f;
            windowStart = 0f;
        }
    }

    // ---- animation -----------------------------------------------------------------------------

    /** Reveals the lines from left to right over [durationMillis]. */
    public void animateX(int durationMillis) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        // ValueAnimator's default interpolator accelerates and then decelerates, while
        // MPAndroidChart's animateX(int) reveals the lines at a linear pace.
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    // ---- touch ---------------------------------------------------------------------------------

    private void setupGestures(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                currentGesture = ChartGesture.SINGLE_TAP;
                if (gestureListener != null) gestureListener.onChartSingleTapped(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                currentGesture = ChartGesture.DOUBLE_TAP;
                if (gestureListener != null) gestureListener.onChartDoubleTapped(e);
                if (doubleTapToZoom && scaleXEnabled && data != null) {
                    zoomAt(DOUBLE_TAP_ZOOM, e.getX());
                    if (gestureListener != null) gestureListener.onChartScale(e, DOUBLE_TAP_ZOOM, 1f);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                currentGesture = ChartGesture.LONG_PRESS;
                if (gestureListener != null) gestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling is only reported here. MPAndroidChart by default keeps the chart
                // scrolling with deceleration after a fling.
                currentGesture = ChartGesture.FLING;
                if (gestureListener != null) gestureListener.onChartFling(e1, e2, velocityX, velocityY);
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!scaleXEnabled || data == null) return false;
                float factor = detector.getScaleFactor();
                zoomAt(factor, detector.getFocusX());
                // Only x zooms either way. In MPAndroidChart, with pinch zoom off the pinch
                // direction picks x or y zoom (X_ZOOM or Y_ZOOM), and with it on both axes scale
                // together.
                currentGesture = pinchZoom ? ChartGesture.PINCH_ZOOM : ChartGesture.X_ZOOM;
                if (gestureListener != null) gestureListener.onChartScale(currentEvent, factor, 1f);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        currentEvent = event;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            currentGesture = ChartGesture.NONE;
            lastTouchX = event.getX();
            lastTouchY = event.getY();
            downX = event.getX();
            if (gestureListener != null) gestureListener.onChartGestureStart(event, lastGesture);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);

        if (action == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            float dx = event.getX() - lastTouchX;
            float dy = event.getY() - lastTouchY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // Dragging is always on here and pans x only. MPAndroidChart can turn dragging off and
            // also pans y when the y axis is zoomed.
            if (currentGesture == ChartGesture.DRAG || Math.abs(event.getX() - downX) > slop) {
                currentGesture = ChartGesture.DRAG;
                if (zoomX > 1f) {
                    ViewParent parent = getParent();
                    if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
                }
                translateBy(dx);
                if (gestureListener != null) gestureListener.onChartTranslate(event, dx, dy);
            }
            lastTouchX = event.getX();
            lastTouchY = event.getY();
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastTouchX = event.getX(remaining);
            lastTouchY = event.getY(remaining);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastGesture = currentGesture;
            if (gestureListener != null) gestureListener.onChartGestureEnd(event, lastGesture);
        }
        currentEvent = null;
        return true;
    }

    // ---- drawing -------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF c = new RectF(getContentRect());
        if (data == null || data.getEntryCount() == 0) {
            if (noDataText != null && !noDataText.isEmpty()) {
                textPaint.setColor(Color.GRAY);
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            }
            return;
        }
        if (drawGridBackground) canvas.drawRect(c, backgroundPaint);
        drawGridLines(canvas, c);
        renderer.drawData(canvas, data, phaseX);
        drawLimitLines(canvas, c);
        drawAxisLines(canvas, c);
        drawLabels(canvas, c);
        if (drawBorders) canvas.drawRect(c, axisPaint);
        drawLegend(canvas, c);
        drawDescription(canvas, c);
    }

    private void drawGridLines(Canvas canvas, RectF c) {
        gridPaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= LABEL_STEPS; i++) {
                float x = c.left + c.width() * i / LABEL_STEPS;
                canvas.drawLine(x, c.top, x, c.bottom, gridPaint);
            }
        }
        // Only the left axis draws horizontal grid lines here. MPAndroidChart also draws the right
        // axis's grid lines when that axis is enabled.
        if (axisLeft.isEnabled() && axisLeft.isDrawGridLinesEnabled()) {
            for (int i = 0; i <= LABEL_STEPS; i++) {
                float y = c.bottom - c.height() * i / LABEL_STEPS;
                canvas.drawLine(c.left, y, c.right, y, gridPaint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, RectF c) {
        canvas.save();
        canvas.clipRect(c);
        if (xAxis.isEnabled()) {
            for (LimitLine line : xAxis.getLimitLines()) {
                if (!line.isEnabled()) continue;
                styleLimitPaint(line);
                float x = xToPixel(line.getLimit());
                // Limit-line labels are never drawn here, unlike in MPAndroidChart. Limit lines of
                // the right axis are skipped entirely.
                canvas.drawLine(x, c.top, x, c.bottom, limitPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            for (LimitLine line : axisLeft.getLimitLines()) {
                if (!line.isEnabled()) continue;
                styleLimitPaint(line);
                float y = yToPixel(line.getLimit());
                canvas.drawLine(c.left, y, c.right, y, limitPaint);
            }
        }
        canvas.restore();
    }

    private void styleLimitPaint(LimitLine line) {
        limitPaint.setColor(line.getLineColor());
        limitPaint.setStrokeWidth(dp(line.getLineWidth()));
        limitPaint.setPathEffect(line.getDashPathEffect());
    }

    private void drawAxisLines(Canvas canvas, RectF c) {
        axisPaint.setStrokeWidth(dp(1f));
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.bottom, c.right, c.bottom, axisPaint);
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.left, c.top, c.left, c.bottom, axisPaint);
        }
        if (axisRight.isEnabled() && axisRight.isDrawAxisLineEnabled()) {
            canvas.drawLine(c.right, c.top, c.right, c.bottom, axisPaint);
        }
    }

    private void drawLabels(Canvas canvas, RectF c) {
        float pad = dp(2f);
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            textPaint.setColor(xAxis.getTextColor());
            float low = getLowestVisibleX();
            float high = getHighestVisibleX();
            for (int i = 0; i <= LABEL_STEPS; i++) {
                float value = low + (high - low) * i / LABEL_STEPS;
                float x = c.left + c.width() * i / LABEL_STEPS;
                Paint.Align align = Paint.Align.CENTER;
                if (xAxis.isAvoidFirstLastClippingEnabled() && i == 0) align = Paint.Align.LEFT;
                if (xAxis.isAvoidFirstLastClippingEnabled() && i == LABEL_STEPS) align = Paint.Align.RIGHT;
                textPaint.setTextAlign(align);
                canvas.drawText(xAxis.getFormattedLabel(value), x, c.bottom - pad, textPaint);
            }
        }
        drawYLabels(canvas, c, axisLeft, Paint.Align.LEFT, c.left + pad);
        drawYLabels(canvas, c, axisRight, Paint.Align.RIGHT, c.right - pad);
    }

    private void drawYLabels(Canvas canvas, RectF c, YAxis axis, Paint.Align align, float x) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        float min = axis.getAxisMinimum();
        float max = axis.getAxisMaximum();
        for (int i = 0; i <= LABEL_STEPS; i++) {
            float value = min + (max - min) * i / LABEL_STEPS;
            float y = c.bottom - c.height() * i / LABEL_STEPS;
            canvas.drawText(axis.getFormattedLabel(value), x, y - dp(2f), textPaint);
        }
    }

    private void drawLegend(Canvas canvas, RectF c) {
        if (!legend.isEnabled()) return;
        float x = c.left + dp(4f);
        // The legend is drawn inside the plot area here. MPAndroidChart's default places it below
        // the chart and reserves offset space for it.
        float y = c.bottom - dp(16f);
        float box = dp(8f);
        textPaint.setColor(legend.getTextColor());
        textPaint.setTextAlign(Paint.Align.LEFT);
        Paint boxPaint = new Paint();
        for (LineDataSet set : data.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            boxPaint.setColor(set.getColor());
            canvas.drawRect(x, y - box, x + box, y, boxPaint);
            x += box + dp(4f);
            canvas.drawText(label, x, y, textPaint);
            x += textPaint.measureText(label) + dp(8f);
        }
    }

    private void drawDescription(Canvas canvas, RectF c) {
        if (description == null || !description.isEnabled()) return;
        String text = description.getText();
        if (text == null || text.isEmpty()) return;
        textPaint.setColor(description.getTextColor());
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, c.right - dp(4f), c.bottom - dp(16f), textPaint);
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
