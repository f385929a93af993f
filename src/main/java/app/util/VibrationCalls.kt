package app.util

import android.os.Vibrator

/** [Vibrator.vibrateDouble] with the vibrator passed as argument. */
fun vibrateDouble(vibrator: Vibrator) = vibrator.vibrateDouble()
