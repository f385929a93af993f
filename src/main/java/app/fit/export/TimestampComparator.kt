/*
 * Orders FIT messages by the first value of their timestamp field, so queued messages can be
 * sorted before output.
 */
package app.fit.export

import com.garmin.fit.Mesg
import java.util.Comparator

class TimestampComparator : Comparator<Mesg> {
    override fun compare(value1: Mesg, value2: Mesg): Int {
        return compareValues(
            value1.getField("timestamp")
                .longValues
                .first(),
            value2.getField("timestamp")
                .longValues
                .first()
        )
    }
}
