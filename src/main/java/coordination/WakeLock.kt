package coordination

import java.util.concurrent.TimeUnit

/**
 * How long the recording service may keep the CPU awake at most: longer than any workout, so the
 * lock only runs out if the service is never destroyed.
 */
fun wakeLockTimeout(): Long = TimeUnit.HOURS.toMillis(4)
