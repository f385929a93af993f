package app.fit.export

import app.message.FitMessage
import java.util.Comparator

class TimestampComparator : Comparator<FitMessage> {
    /**
     * Only the first timestamp value is compared. A message without a timestamp field would fail
     * here, so every pending message must carry one.
     */
    override fun compare(value1: FitMessage, value2: FitMessage): Int {
        return compareValues(
            value1.f("timestamp")
                .longValues
                .first(),
            value2.f("timestamp")
                .longValues
                .first()
        )
    }
}
