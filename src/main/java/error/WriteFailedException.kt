package error

import java.io.IOException

/**
 * A write to the sensor did not succeed.
 */
class WriteFailedException : IOException("Write to the sensor failed")
