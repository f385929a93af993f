package app.workout.control

import app.speech.BellType
import app.speech.Player

/** Plays a bell at once, cutting off a bell that is still playing. */
internal fun Player.play(sound: BellType) = play(sound, false)
