package audio

/** Plays the workout's short sounds (the bells). */
typealias Player = app.speech.Player

/** A short workout sound (a bell), named by its raw resource. */
typealias Sound = app.speech.BellType
