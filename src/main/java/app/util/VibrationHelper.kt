package app.util

import android.annotation.SuppressLint
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

// Provides helper functions for making vibration patterns.

@SuppressLint("MissingPermission")
fun Vibrator.vibrateDouble() {
  // VibrationEffect needs API 26, and this branch uses it only from API 29; older devices use the
  // deprecated pattern call.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    // Pattern in ms: no delay, 50 on, 100 off, 100 on, giving two pulses.
    vibrate(
        VibrationEffect.createWaveform(
            longArrayOf(
                0,
                50,
                100,
                100
            ), -1 // do not repeat
        )
    )
  } else {
    vibrate(
        longArrayOf(
            0,
            50,
            100,
            100
        ), -1 // do not repeat
    )
  }
}

/**
 * Plays a short tick on this vibrator.
 */
@SuppressLint("MissingPermission")
fun Vibrator.vibrateTick() {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
  } else {
    // Before API 29 the predefined tick is replaced with a plain 50 ms pulse.
    vibrate(50L)
  }
}

@SuppressLint("MissingPermission")
fun Vibrator.vibrateTriple() {
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    // Pattern in ms: no delay, 100 on, 100 off, 100 on; despite the name this plays two pulses.
    vibrate(
        VibrationEffect.createWaveform(
            longArrayOf(
                0,
                100,
                100,
                100
            ), -1 // do not repeat
        )
    )
  } else {
    vibrate(
        longArrayOf(
            0,
            100,
            100,
            100
        ), -1 // do not repeat
    )
  }
}

/** The vibration patterns above called as helper functions. */
object VibrationHelper {
  fun vibrateTick(vibrator: Vibrator) = vibrator.vibrateTick()

  fun vibrateDouble(vibrator: Vibrator) = vibrator.vibrateDouble()

  fun vibrateTriple(vibrator: Vibrator) = vibrator.vibrateTriple()
}
