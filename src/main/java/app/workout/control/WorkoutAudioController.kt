package app.workout.control

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.analytics.Analytics
import app.audio.BellSound
import app.audio.SoundPlayer
import app.audio.TextToSpeech
import app.datetime.TimeProvider
import app.resource.R
import app.user.UserInfoRepository
import app.workout3.TimerMode
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout5.WorkoutCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.produceIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.formatUnit
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise
import kotlin.math.roundToLong
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Plays bells and speaks segment announcements and countdown numbers for a running workout, driven
 * by the coordinator's data flow, and keeps the two audio toggles in coordinator state and
 * preferences in step.
 */
class WorkoutAudioController(
    private val context: Context,
    private val coordinator: WorkoutCoordinator,
    private val soundPlayer: SoundPlayer,
    private val textToSpeech: TextToSpeech,
    private val timeProvider: TimeProvider,
    private val analytics: Analytics,
    private val preferences: DataStore<Preferences>,
    private val userInfoRepository: UserInfoRepository,
) : WorkoutTask {

    /**
     * Runs until cancelled. coroutineScope waits for every launched child, so even when background
     * media skips the bell and countdown jobs, the settings sync keeps collecting actions and
     * start stays suspended. The finally block stops speech on completion, failure or
     * cancellation.
     */
    override suspend fun start() {
        try {
            coroutineScope {
                launchSettingsSync()

                // Only the first emitted workout decides whether audio cues run; a later change to
                // hasBackgroundMedia is not observed.
                val workout = coordinator.data.first()
                if (workout.processedTemplate.template.hasBackgroundMedia) return@coroutineScope

                launchBellScheduler()
                launchCountdown()
            }
        } finally {
            textToSpeech.stop()
        }
    }

    /**
     * Loads the stored toggles once into coordinator state, then turns each toggle action into a
     * state change, an analytics event and a preferences write.
     */
    private fun CoroutineScope.launchSettingsSync() {
        launch {
            val prefs = preferences.data.first()
            // A missing key reads as null, so both settings default to false.
            val announceRounds = prefs[TTS_ANNOUNCE_ROUNDS] == true
            val muteSounds = prefs[MUTE_WORKOUT_SOUNDS] == true
            val isTextToSpeechAvailable = textToSpeech.awaitReady()

            // One copy call sets availability and both stored settings together.
            coordinator.update {
                it.copy(
                    isTextToSpeechAvailable = isTextToSpeechAvailable,
                    isTextToSpeechEanbled = announceRounds,
                    areWorkoutSoundsMuted = muteSounds
                )
            }

            // Only the two toggle actions get past the filter; the else branch only makes the when
            // exhaustive.
            coordinator.actions
                .filter { it is WorkoutAction.ToggleTextToSpeech || it is WorkoutAction.ToggleMuteWorkoutSounds }
                .collect {
                    when (it) {
                        is WorkoutAction.ToggleTextToSpeech -> saveRoundNameSetting()
                        is WorkoutAction.ToggleMuteWorkoutSounds -> saveMuteSetting()
                        else -> Unit
                    }
                }
        }
    }

    private suspend fun saveRoundNameSetting() {
        // Turning announcements on also unmutes the workout sounds
        coordinator.update {
            it.copy(
                isTextToSpeechEanbled = !it.isTextToSpeechEanbled,
                areWorkoutSoundsMuted = if (!it.isTextToSpeechEanbled) false else it.areWorkoutSoundsMuted
            )
        }
        // The value is read back after the update, so analytics and preferences record what the
        // coordinator now holds.
        val enabled = coordinator.data.first().isTextToSpeechEanbled
        analytics.trackEvent("announce_round_name_enabled", "enabled" to enabled.toString())
        preferences.edit {
            it[TTS_ANNOUNCE_ROUNDS] = enabled
            if (enabled) it[MUTE_WORKOUT_SOUNDS] = false
        }
    }

    private suspend fun saveMuteSetting() {
        // Muting also turns announcements off
        coordinator.update {
            it.copy(
                isTextToSpeechEanbled = if (!it.areWorkoutSoundsMuted) false else it.isTextToSpeechEanbled,
                areWorkoutSoundsMuted = !it.areWorkoutSoundsMuted
            )
        }
        val muted = coordinator.data.first().areWorkoutSoundsMuted
        analytics.trackEvent("in_workout_audio_muted", "muted" to muted.toString())
        preferences.edit {
            it[MUTE_WORKOUT_SOUNDS] = muted
            if (muted) it[TTS_ANNOUNCE_ROUNDS] = false
        }
    }

    /**
     * Plays a start bell when a new round begins and an end bell 3 s before the nearest countdown
     * end. Both happen only on beep segments while announcements are off, when no spoken countdown
     * runs.
     */
    private fun CoroutineScope.launchBellScheduler() = launch {
        // produceIn turns the flow into a channel, so each emission can race the bell timeout
        // inside select.
        val dataFlow = coordinator.data.produceIn(this)
        var lastGlobalRoundIndex: Int? = null
        var nextBellTime: Long? = null

        while (isActive) {
            // Each pass waits for the next emission or the bell deadline, whichever comes first.
            // After an emission the loop runs again and measures the timeout from the current
            // time.
            select<Unit> {
                dataFlow.onReceive {
                    if (it.isNotPaused) {
                        // The round index is recorded even during rest or on silent segments, so
                        // the start bell sounds at most once per round.
                        if (it.globalRoundIndex != lastGlobalRoundIndex) {
                            if (!it.isResting && it.isBeepSegment && !it.isTextToSpeechEanbled) {
                                soundPlayer.play(BellSound.BELL_START)
                            }
                            lastGlobalRoundIndex = it.globalRoundIndex
                        }

                        if (it.isBeepSegment && !it.isTextToSpeechEanbled) {
                            // Example: a countdown ending at 60,000 ms sets the bell for 57,000
                            // ms. A null end time keeps the previous bell time.
                            it.nextEndTime?.let { endTime -> nextBellTime = endTime - 3000 }
                        } else {
                            nextBellTime = null
                        }
                    } else {
                        nextBellTime = null
                    }

                    // Any paused state also stops speech in progress.
                    if (it.pausedAt != null) {
                        textToSpeech.stop()
                    }
                }

                nextBellTime?.let {
                    val now = timeProvider.currentMillis()
                    // Once the bell time has passed, no timeout is registered. The end bell
                    // therefore sounds once, and the loop then waits only for data until a new end
                    // time arrives.
                    if (it > now) {
                        onTimeout((it - now).milliseconds) {
                            soundPlayer.play(BellSound.BELL_END)
                        }
                    }
                }
            }
        }
    }

    /**
     * When announcements are on, speaks a segment announcement on each round or rest change and
     * counts down the last seconds of the active countdown timer.
     */
    private fun CoroutineScope.launchCountdown() = launch {
        // Only segment, rest state, round, announcement setting and paused/unpaused changes pass
        // through, so timer ticks do not rebuild the countdown.
        val dataFlow = coordinator.data.distinctUntilChanged { old, new ->
            old.currentSegment == new.currentSegment &&
                    old.isTextToSpeechEanbled == new.isTextToSpeechEanbled &&
                    old.isResting == new.isResting &&
                    old.globalRoundIndex == new.globalRoundIndex &&
                    (old.pausedAt != null) == (new.pausedAt != null)
        }.produceIn(this)

        // Holds the next CountdownEvent: the number to speak and the time it is due.
        var nextBellTime: CountdownEvent? = null
        var lastGlobalRoundIndex: Int? = null
        var lastIsResting: Boolean? = null
        // The last number spoken, so the same number is not spoken twice. It is cleared on each
        // new round or rest switch so the countdown can start again.
        var lastCountdown: String? = null

        while (isActive) {
            select<Unit> {
                dataFlow.onReceive {
                    // Emissions with round index -1 are ignored before any state changes.
                    if (it.globalRoundIndex == -1) return@onReceive

                    if (it.isNotPaused) {
                        if (it.globalRoundIndex != lastGlobalRoundIndex || it.isResting != lastIsResting) {
                            lastCountdown = null
                            if (it.isTextToSpeechEanbled && !it.processedTemplate.template.isOpenEndedExercise()) {
                                // Launched as a child so announcement speech does not block the
                                // select loop.
                                launch { announceSegment(it) }
                            }

                            lastGlobalRoundIndex = it.globalRoundIndex
                            lastIsResting = it.isResting
                        }

                        // Recomputed on every emission that passes the filter, including resume,
                        // so the next number is measured from the current time.
                        nextBellTime = if (it.isTextToSpeechEanbled) buildCountdown(it, timeProvider) else null
                    } else {
                        nextBellTime = null
                    }
                }

                nextBellTime?.let { countDown ->
                    val now = timeProvider.currentMillis()
                    // A new number is scheduled for its due time. If it equals the one just
                    // spoken, the loop checks again every 500 ms. Example: after "5" is spoken at
                    // 5,000 ms before the end, buildCountdown still yields 5 (4,900 ms rounds to
                    // 5). Half a second later, 4,400 ms rounds to 4, and "4" is scheduled 4,000 ms
                    // before the end.
                    if (lastCountdown != countDown.text) {
                        onTimeout((countDown.time - now).milliseconds) {
                            lastCountdown = countDown.text
                            launch {
                                textToSpeech.speak(
                                    text = countDown.text,
                                    queue = countDown.time.seconds > 1.seconds
                                )
                            }
                            // Reads the latest state to plan the following number; with
                            // announcements off the countdown stops.
                            nextBellTime = coordinator.data.first().let { data ->
                                if (data.isTextToSpeechEanbled) buildCountdown(data, timeProvider) else null
                            }
                        }
                    } else {
                        onTimeout(500L) {
                            nextBellTime = coordinator.data.first().let { data ->
                                if (data.isTextToSpeechEanbled) buildCountdown(data, timeProvider) else null
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the next number to speak and when to speak it, taken from the CountDown timer that
     * ends first. Returns null when neither timer counts down, the timer is shorter than 10 s, or
     * no seconds remain.
     */
    private fun buildCountdown(
        workout: WorkoutData,
        clock: TimeProvider,
    ): CountdownEvent? {
        val setCountdown = workout.setTimer as? TimerMode.CountDown
        val exerciseCountdown = workout.exerciseTimer as? TimerMode.CountDown
        // The timer that ends first drives the countdown
        val timer = if (setCountdown != null && exerciseCountdown != null) {
            // When both end at the same time, the exercise timer is used.
            if (setCountdown.to >= exerciseCountdown.to) exerciseCountdown else setCountdown
        } else {
            setCountdown ?: exerciseCountdown ?: return null
        }
        val nextEndTime = timer.to
        val totalTime = timer.totalDuration.inWholeSeconds
        if (totalTime < 10) return null

        // 100 ms is subtracted before rounding, and the result is capped at 5 for timers under 30
        // s, else 10. Example: 12,000 ms left on a 60 s timer gives 11.9, rounded to 12 and capped
        // to 10, so "10" is due 10,000 ms before the end.
        val secondsForCountDown = (nextEndTime - clock.currentMillis() - 100).div(1_000f).roundToLong()
            .coerceAtMost(if (totalTime < 30) 5L else 10L)
        if (secondsForCountDown <= 0) return null

        // The due time is always a whole number of seconds before the end time.
        return CountdownEvent(nextEndTime - (secondsForCountDown * 1000), secondsForCountDown.toString())
    }

    /**
     * Builds and speaks one phrase for the current segment: the rest text or the segment name,
     * preceded by the first target value with its unit or, when there is none, by the spelled-out
     * duration.
     */
    private suspend fun announceSegment(it: WorkoutData) {
        val currentSegment = it.currentSegment ?: return
        // SET segments are never announced.
        if (currentSegment.type == WorkoutTemplate.SegmentType.SET) return

        var textToSpeak = if (it.isResting) context.getString(R.string.rest) else currentSegment.name
        val targetValues = currentSegment.targetValues
        var duration = currentSegment.duration
        if (!targetValues.isNullOrEmpty()) {
            // Units count as metric unless the stored value is exactly "imperial", and also when
            // no user info is available.
            val units = userInfoRepository.getUserInfo()?.userData?.units
            val formattedAmount = formatUnit(
                type = currentSegment.unit,
                value = targetValues.first().toDouble(),
                metric = units != "imperial",
                context = context,
                shortForm = false,
                repeat = true,
                locale = textToSpeech.locale
            )
            // When leadingDigitRegex matches the text, a comma separates it from the amount.
            textToSpeak = if (leadingDigitRegex.containsMatchIn(textToSpeak)) {
                "$formattedAmount, $textToSpeak"
            } else {
                "$formattedAmount $textToSpeak"
            }
        } else if (duration != 0) {
            // While resting, the rest length replaces the duration. The branch is chosen on the
            // work duration, though, so a segment with zero duration never announces its rest.
            if (it.isResting) duration = currentSegment.rest
            // Example: 3,725 s gives 1 hour, 2 minutes and 5 seconds. Zero parts are left out, and
            // each part ends with a space, so the comma below follows that space.
            val hours = duration.div(60).div(60)
            val min = duration.minus(hours.times(60).times(60)).div(60)
            val seconds = duration.minus(hours.times(60).times(60)).minus(min.times(60))
            var durationStr = ""
            if (hours > 0) durationStr += "${context.getString(app.workout5.R.string.hours_format, hours)} "
            if (min != 0) durationStr += "${context.getString(app.workout5.R.string.minutes_format, min)} "
            if (seconds != 0) durationStr += "${context.getString(app.workout5.R.string.seconds_format, seconds)} "
            textToSpeak = if (leadingDigitRegex.containsMatchIn(textToSpeak)) {
                "$durationStr,$textToSpeak"
            } else {
                "$durationStr$textToSpeak"
            }
        }

        // Runs inside a launched child, so the countdown loop keeps going while this suspends.
        textToSpeech.speak(textToSpeak)
    }

    private val WorkoutData.isNotPaused
        get() = pausedAt == null

    /**
     * The earlier end time of the two CountDown timers, or null when neither timer counts down.
     */
    private val WorkoutData.nextEndTime
        get() = listOfNotNull(
            (setTimer as? TimerMode.CountDown)?.to,
            (exerciseTimer as? TimerMode.CountDown)?.to
        ).minOrNull()


    /**
     * Segments with a duration of 0 or of at least 10 s get bells. A missing segment or muted
     * sounds disables them; a 5 s segment gets none.
     */
    private val WorkoutData.isBeepSegment
        get() = (currentSegment?.duration?.let { it >= 10 || it == 0 } ?: false) &&
                !areWorkoutSoundsMuted
}
