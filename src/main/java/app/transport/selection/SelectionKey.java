/*
 * Key exposing its transport, interest ops and ready ops as Function3 values, plus an attachment.
 */
package app.transport.selection;

import kotlin.jvm.functions.Function3;

public interface SelectionKey {
    Function3 getTransport();
    Object getAttachment();
    Function3 getInterestOps();
    Function3 getReadyOps();
}
