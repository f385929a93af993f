/*
 * Records focus states per node in an insertion-ordered map, alongside a queue of no-argument
 * callbacks and a dirty flag. The static ...Of helpers give other classes access to the private
 * members. runCallbacks invokes the queued callbacks and then clears the queue, the map and the
 * flag. reset calls T1() on every recorded node and clears only the map and the flag, leaving the
 * queue as it is.
 */
package focus;

import androidx.compose.ui.focus.FocusTargetNode;

import collection.MutableVector;

import functions.Function0;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FocusStates {
    private final Map<FocusTargetNode, FocusState> stateMap = new LinkedHashMap();
    private final MutableVector callbacks;
    private boolean dirty;

    public final FocusState stateOf(FocusTargetNode focusTargetNode) {
        return stateMap.get(focusTargetNode);
    }

    public final void setStateOf(FocusTargetNode node, FocusState newState) {
        // Null is refused, so a null from stateOf only ever means the node has no entry.
        if (newState == null) {
            String message = "requires a non-null focus state";
            throw new IllegalStateException(message.toString());
        }
        this.stateMap.put(node, newState);
    }

    private final void markDirty() {
        this.dirty = true;
    }

    private final void runCallbacks() {
        // Size is read once. For size 3 it invokes content[0], content[1] and content[2] in that
        // order, casting each to Function0.
        MutableVector queue = this.callbacks;
        int size = queue.getSize();
        if (size > 0) {
            Object[] content = queue.getContent();
            int index = 0;
            do {
                Function0 it = (Function0) content[index];
                it.invoke();
            } while (++index < size);
        }
        this.callbacks.clear();
        this.stateMap.clear();
        this.dirty = false;
    }

    private final void reset() {
        Iterator iterator = this.stateMap.keySet().iterator();

        while (iterator.hasNext()) {
            FocusTargetNode it = (FocusTargetNode) iterator.next();
            it.T1();
        }

        this.stateMap.clear();
        this.dirty = false;
    }

    public static final void markDirtyOf(FocusStates states) {
        states.markDirty();
    }

    public static final void runCallbacksOf(FocusStates states) {
        states.runCallbacks();
    }

    public static final void resetOf(FocusStates states) {
        states.reset();
    }

    /**
     * Returns the live queue, so callers add callbacks directly into it.
     */
    public static final MutableVector callbackQueueOf(FocusStates states) {
        return states.callbacks;
    }

    public static final boolean isDirtyOf(FocusStates states) {
        return states.dirty;
    }

    public FocusStates() {
        MutableVector queue = new MutableVector(new Function0[16], 0);
        this.callbacks = queue;
    }
}
