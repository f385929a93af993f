/*
 * Builds a data-event buffer for tests that serves a plain list instead of the library's backing
 * holder. of() creates the object through Unsafe.allocateInstance, which skips every constructor,
 * then fills the list that iterator() and getCount() read. No other state is touched, so only
 * those two members are safe to call on a buffer built this way.
 */
package device;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The data events that the watch ({@link WatchDataLayer}) hands to the phone's listeners at once.
 * The library's buffer reads its events from a DataHolder, which Robolectric's instrumentation
 * cannot load (the rewritten class fails verification), so this buffer is made without its
 * constructor and lists the events itself.
 */
final class WatchEvents extends DataEventBuffer {
    private List<DataEvent> events;

    private WatchEvents() {
        // Never runs: of() allocates the object without it, and the constructor is private, so
        // nothing else can reach it.
        super(null);
    }

    static WatchEvents of(List<DataEvent> events) {
        try {
            Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            WatchEvents buffer = (WatchEvents) ((sun.misc.Unsafe) field.get(null)).allocateInstance(WatchEvents.class);
            // The events are copied, so later changes to the caller's list leave the buffer's
            // events unchanged.
            buffer.events = new ArrayList<>(events);
            return buffer;
        } catch (ReflectiveOperationException e) {
            // A missing or unreachable theUnsafe field on the running JVM ends up here, rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return events.iterator();
    }

    @Override
    public int getCount() {
        return events.size();
    }
}
