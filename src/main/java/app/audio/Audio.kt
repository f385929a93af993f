/*
 * Maps the names the audio controller uses onto speech-package types, with no new behaviour.
 */
package app.audio

/** The workout sound player, speech engine and bells under the names the audio controller uses. */
typealias SoundPlayer = app.speech.Player

typealias TextToSpeech = audio.SpeechEngine

typealias BellSound = app.speech.BellType
