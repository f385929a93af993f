/*
 * Registers read selections with a one-argument callback and write selections with a two-argument
 * one.
 */
package app.transport.selection;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface SelectionHandler {

    public void registerRead(ReadSelection rs, Function1 fn);

    public void registerWrite(WriteSelection ws, Function2 fn);
}
