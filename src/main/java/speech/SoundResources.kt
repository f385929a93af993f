package speech

import app.speech.BellType

/** The raw resource the sound is played from. */
internal fun BellType.resourceId(): Int = value
