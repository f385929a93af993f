package app.flow.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;

/**
 * Flow that can be fused with a context, a capacity and a buffer overflow strategy.
 */
public interface BufferedFlow extends Flow {
    Flow fuse(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow);

    public abstract class Defaults {
        /**
         * Calls fuse, replacing every argument whose bit is set in the mask by its default.
         */
        public static Flow fuseWithDefaults(BufferedFlow flow, CoroutineContext context, int capacity,
                BufferOverflow onBufferOverflow, int mask, Object marker) {
            // A non-null marker means a super call with default arguments, which this helper
            // cannot serve.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            // Mask bits: 1 is the context, 2 the capacity, 4 the overflow strategy. For example,
            // mask 6 keeps the context and passes -3 and SUSPEND.
            return flow.fuse((mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? -3 : capacity,
                    (mask & 4) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
        }
    }
}
