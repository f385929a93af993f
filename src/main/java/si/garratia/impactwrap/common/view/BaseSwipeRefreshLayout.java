/*
 * Keeps a single pull offset for its content and drives every visual from it. Touch drags and
 * nested scrolls both feed moveContent, which clamps the offset, shifts each non-indicator child,
 * reports progress and places the indicator. A drag or an accepted nested scroll ends in release,
 * which puts the content back and starts a refresh if the offset reached the trigger. While
 * refreshing, no new pull starts until the owner calls stopRefreshing or setRefreshing(false).
 */
package si.garratia.impactwrap.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh: pulling the content down while it is scrolled to its top moves it down (at most
 * by the max offset) and brings in the refresh indicator; letting go past the trigger offset starts
 * a refresh. The pull comes from the layout's own touch handling (which can be switched off) and
 * from nested scrolling of its scrolling child (a RecyclerView, a Compose list). The indicator is
 * the child added with this class's {@link LayoutParams}; it shows while pulling or refreshing.
 */
public class BaseSwipeRefreshLayout extends FrameLayout implements NestedScrollingParent3 {

    /** Called when a refresh starts from a pull. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Called with how far the pull has come, from 0 to 1 (1 at the trigger offset). */
    public interface OnPullProgressListener {
        void onPullProgress(float progress);
    }

    /** Layout params that mark a child as the refresh indicator. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public LayoutParams(@NonNull ViewGroup.LayoutParams source) {
            super(source);
            // Gravity is forced to top-centre whatever the source says. Only children carrying
            // this class count as the indicator, so an indicator added with plain FrameLayout
            // params is moved like content.
            gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    /**
     * The content moves half as far as the finger: 100px of finger travel gives a 50px offset.
     */
    private static final float DRAG_RATE = 0.5f;

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private final List<OnRefreshListener> refreshListeners = new ArrayList<>();
    private final List<OnPullProgressListener> pullProgressListeners = new ArrayList<>();
    private final int touchSlop;
    @Nullable
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean touchGestureDetection = true;
    private int maxOffsetTop;
    private int triggerOffsetTop;
    /**
     * The current pull in pixels, from 0 to maxOffsetTop, changed only through moveContent.
     */
    private float offset;
    /**
     * The y position the drag is measured from; it is reset when a drag starts.
     */
    private float downY;
    private boolean dragging;
    private boolean nestedDragging;

    public BaseSwipeRefreshLayout(@NonNull Context context) {
        this(context, null, 0);
    }

    public BaseSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSwipeRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // At density 2 these defaults are 192px and 144px.
        maxOffsetTop = (int) (96 * density);
        triggerOffsetTop = (int) (72 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** The listener told when a pull starts a refresh (replaces the previous one). */
    public void setOnRefreshListener(@Nullable OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void addRefreshListener(@NonNull OnRefreshListener listener) {
        // All added listeners run, in the order they were added, before the single listener set by
        // setOnRefreshListener.
        refreshListeners.add(listener);
    }

    public void addPullProgressListener(@NonNull OnPullProgressListener listener) {
        pullProgressListeners.add(listener);
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        // Setting the value it already has does nothing, so a repeated false does not run
        // stopRefreshing again.
        if (refreshing == this.refreshing) {
            return;
        }
        if (refreshing) {
            startRefreshing();
        } else {
            stopRefreshing();
        }
    }

    /** Shows the indicator until {@link #stopRefreshing()}. */
    public void startRefreshing() {
        refreshing = true;
        updateIndicator();
    }

    /** Hides the indicator and puts the content back in place. */
    public void stopRefreshing() {
        refreshing = false;
        // A pull that is still going on keeps its offset; release brings the content back when it
        // ends.
        if (!dragging && !nestedDragging) {
            moveContent(0);
        }
        updateIndicator();
    }

    /** How far, in pixels, the content can be pulled down. */
    public void setMaxOffSetTop(int maxOffsetTop) {
        // The offset is clamped to this value, so a trigger offset set above it can never be
        // reached.
        this.maxOffsetTop = maxOffsetTop;
    }

    /** How far, in pixels, the content has to be pulled down to start a refresh. */
    public void setTriggerOffSetTop(int triggerOffsetTop) {
        this.triggerOffsetTop = triggerOffsetTop;
    }

    /** Whether the layout follows touches itself; nested scrolling of the content pulls either way. */
    public void setEnableTouchGestureDetection(boolean enabled) {
        this.touchGestureDetection = enabled;
    }

    private boolean isIndicator(View child) {
        return child.getLayoutParams() instanceof LayoutParams;
    }

    private void updateIndicator() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isIndicator(child)) {
                // The indicator shows while refreshing or while the content is pulled at all, and
                // is GONE at rest.
                child.setVisibility(refreshing || offset > 0 ? VISIBLE : GONE);
                // The indicator moves half as far as the content; while refreshing it stays at
                // least at half the trigger, e.g. 72px at density 2.
                child.setTranslationY(refreshing ? Math.max(offset, triggerOffsetTop) / 2f : offset / 2f);
                // The indicator is moved to the front each time, so it draws over the shifted
                // content.
                child.bringToFront();
            }
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // An indicator added at rest starts hidden.
        if (isIndicator(child)) {
            child.setVisibility(refreshing || offset > 0 ? VISIBLE : GONE);
        }
    }

    private boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // canScrollVertically(-1) is true while a child can still scroll up, so any content
            // child not at its top blocks the pull.
            if (!isIndicator(child) && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    private void moveContent(float newOffset) {
        offset = Math.max(0f, Math.min(newOffset, maxOffsetTop));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!isIndicator(child)) {
                child.setTranslationY(offset);
            }
        }
        // Progress at density 2: an offset of 72px over a 144px trigger gives 0.5; it stays at 1
        // past the trigger and is 1 when the trigger is 0.
        float progress = triggerOffsetTop > 0 ? Math.min(1f, offset / triggerOffsetTop) : 1f;
        for (OnPullProgressListener listener : pullProgressListeners) {
            listener.onPullProgress(progress);
        }
        updateIndicator();
    }

    private void release() {
        dragging = false;
        // The trigger is decided before moveContent(0) resets the offset; a pull made while
        // already refreshing starts nothing.
        boolean trigger = offset >= triggerOffsetTop && !refreshing;
        moveContent(0);
        if (trigger) {
            // The refresh starts before the listeners run, so isRefreshing() is already true
            // inside them. The content is back at 0 while the indicator waits at half the trigger.
            startRefreshing();
            for (OnRefreshListener listener : refreshListeners) {
                listener.onRefresh();
            }
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing, or with touch handling off, touches go to the children and no pull
        // starts.
        if (!touchGestureDetection || !isEnabled() || refreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward move longer than the touch slop, with the content at its top,
                // starts a drag; upward moves never start one.
                if (!dragging && ev.getY() - downY > touchSlop && contentAtTop()) {
                    dragging = true;
                    // Measuring from here makes the offset start at 0 instead of jumping by the
                    // slop.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Once dragging, the gesture is taken from the children, so the following events come to
        // onTouchEvent.
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // e.g. the finger 100px below downY gives 50px, clamped to the max offset.
                moveContent((ev.getY() - downY) * DRAG_RATE);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Only touch-driven vertical scrolls can pull, so a fling that goes on after the finger
        // lifts never moves the content.
        return isEnabled() && !refreshing && type == ViewCompat.TYPE_TOUCH
                && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
        // This flag keeps stopRefreshing from putting the content back in the middle of a nested
        // pull.
        nestedDragging = true;
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
        // Only a scroll this layout accepted ends in release; the flag is cleared first so release
        // sees no pull in progress.
        if (nestedDragging) {
            nestedDragging = false;
            release();
        }
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Scrolling up while pulled first takes the pull back.
        if (dy > 0 && offset > 0) {
            // With the content pulled 40px and dy 100, taken is min(100, 80) = 80, so the offset
            // goes back to 0, 80 is consumed and the child scrolls the remaining 20.
            float taken = Math.min(dy, offset / DRAG_RATE);
            moveContent(offset - taken * DRAG_RATE);
            consumed[1] = (int) taken;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int type, @NonNull int[] consumed) {
        // What the content cannot scroll further up pulls it down.
        if (dyUnconsumed < 0 && contentAtTop()) {
            // dyUnconsumed is negative when scrolling toward the top, so -30 adds 15px of pull.
            moveContent(offset - dyUnconsumed * DRAG_RATE);
            consumed[1] += dyUnconsumed;
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
            int dyUnconsumed, int type) {
        // The older callback passes a scratch array, so what it consumes is not reported back.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
