/*
 * Turns a stream of journal events into a FIT activity file through a RecordingWriter. Header
 * messages, field descriptions, device and user profile messages are written at once through emit.
 * Timer events, records, laps, sessions and the activity summary are queued by addMessage, and
 * only close sorts them by timestamp and writes them. Round and segment state (open round and
 * segment, paused time per round, lap and session counters) builds up across write calls, so
 * events must arrive in journal order, and close must be called once at the end to finish an open
 * round and the session.
 */
package app.fit.export

import app.datetime.TimeProvider
import com.garmin.fit.ActivityMesg
import com.garmin.fit.DateTime
import com.garmin.fit.DeveloperField
import com.garmin.fit.DeviceInfoMesg
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Gender
import com.garmin.fit.LapMesg
import com.garmin.fit.Mesg
import com.garmin.fit.RecordMesg
import com.garmin.fit.SessionMesg
import com.garmin.fit.Sport
import com.garmin.fit.SubSport
import com.garmin.fit.UserProfileMesg
import java.io.File
import java.time.Duration
import java.time.Instant
import java.util.Date
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

/**
 * Writes journal events as FIT messages.
 *
 * Events that arrive shortly after a skip are buffered. When a round with the same name
 * continues within that window, the skipped time is counted as paused time of the current
 * round; otherwise the skip is applied and the buffered events are replayed.
 */
class FitRecordingWriter(
    private val writer: RecordingWriter,
    private val timeProvider: TimeProvider
) : JournalWriter {
    /**
     * Cleared by close; after that, emit writes nothing.
     */
    private var writingEnabled = true

    /**
     * Lap index of the first round finished in the current segment, or -1 until one finishes;
     * finishSegment resets it.
     */
    private var firstLapIndex = -1
    /**
     * Paused time of each round finished in the current segment, summed by finishSegment.
     */
    private val roundTimes = ArrayList<kotlin.time.Duration>()
    /**
     * Paused time of the open round, raised by endPause and by skip continuations and cleared when
     * the round is finished.
     */
    private var pausedDuration = kotlin.time.Duration.ZERO
    /**
     * Latest event time seen; close ends the session two seconds after it.
     */
    private var lastTimestamp = Instant.EPOCH

    /**
     * Queued messages, written only by flushPending during close, after sorting by timestamp.
     */
    private val pendingMessages = ArrayList<Mesg>()

    /**
     * Time of the pending skip. Instant.MIN means none is pending, because the gap from it to any
     * event time is far beyond the timeout.
     */
    private var skipTime = Instant.MIN
    /**
     * Holds a pending Skip at index 0, followed by the events that arrived within the timeout
     * after it.
     */
    private val bufferedEvents = ArrayList<JournalEvent>()

    /**
     * Counts finished segments; it is the session message index and the activity's session count.
     */
    private var segmentIndex = 0

    private var currentSegment : JournalEvent.SegmentStart? = null
    private var currentRound : JournalEvent.RoundStart? = null
    private var pauseStart : JournalEvent.PauseStart? = null
    private var workoutInfo : JournalEvent.WorkoutInfo? = null

    /**
     * Counts finished rounds across the whole workout and gives each lap its message index.
     */
    private var roundCount = 0
    /**
     * Non-resting rounds started since the last segment start.
     */
    private var roundsInSegment = 0

    /**
     * Sum of the timer seconds of all finished segments, written as the activity's total timer
     * time.
     */
    private var accumulatedSeconds = 0.0f
    private var sessionSummaryWritten = false

    private var sessionStartWritten = false
    private var lastRoundValue = 0

    /**
     * The file id comes first, and every developer field description is written before any message
     * that carries that field; queued messages follow only at close.
     */
    init {
        val fileTypeField = com.garmin.fit.File.ACTIVITY
        // One random serial number is shared by the file id and device info messages.
        val serialNumber = Random().nextInt()
        // Creation time comes from the system clock, not from timeProvider.
        val timestamp = DateTime(Date())
        val fileId = FileIdMesg().apply {
            setType(fileTypeField)
            setManufacturer(255)
            setProduct(0)
            setTimeCreated(timestamp)
            setSerialNumber(serialNumber.toLong())
        }

        val deviceInfo = DeviceInfoMesg().apply {
            setDeviceIndex(0)
            setManufacturer(255)
            setProduct(0)
            setProductName("ImpactWrap FIT")
            setSerialNumber(serialNumber.toLong())
            setSoftwareVersion(1.0f)
            setTimestamp(timestamp)
        }

        emit(fileId)
        emit(deviceInfo)

        // Prepare for record messages
        emit(RecordingSchema.schema)
        emit(RecordingSchema.impact)

        // Prepare for lap messages
        emit(RecordingSchema.roundName)
        emit(RecordingSchema.isRest)

        // Prepare for session
        emit(RecordingSchema.templateId)
        emit(RecordingSchema.packId)
        emit(RecordingSchema.isImpactWrap)

        // Device info
        emit(RecordingSchema.mobileAppVersion)
        emit(RecordingSchema.deviceOsVersion)
        emit(RecordingSchema.deviceManufacturer)
        emit(RecordingSchema.deviceModel)

        // Lap and segment fields
        emit(RecordingSchema.exerciseIndex)
        emit(RecordingSchema.sessionRoundIndex)
        emit(RecordingSchema.numExercises)
        emit(RecordingSchema.unitLabel) // For segments
        emit(RecordingSchema.unitCode) // For rounds

        emit(RecordingSchema.repeatCount)
        emit(RecordingSchema.repeatIndex)
        emit(RecordingSchema.targetValues) // Segment target values as CSV
        emit(RecordingSchema.targetValuesIndex) // Round target values as CSV
        emit(RecordingSchema.sessionName)
        emit(RecordingSchema.kind)
    }

    override fun getFile(): File {
        return writer.getFile()
    }

    override fun write(event: JournalEvent) {
        // Track the latest event time; it is used to end the session on close.
        lastTimestamp = maxOf(lastTimestamp, event.time)

        // Events taken by the skip buffer are dispatched later, or never if the round continues.
        if (!bufferEvent(event)) {
            dispatchEvent(event)
        }
    }

    override fun close() {
        // We need to first flush pending events as there can also be
        // end of round and / or segment waiting.
        flushBufferedEvents()

        // A round still open at close ends here with whole-second timer time, and its segment is
        // closed with it; a segment that has no open round is not finished here.
        val sessionEnd = lastTimestamp.plusSeconds(2)
        if (currentRound != null) {
            finishRound(sessionEnd, true)
            finishSegment(sessionEnd, true)
        }

        // Skipped when a WorkoutEnd event has already written the summary.
        if (!sessionSummaryWritten) {
            writeSessionEnd(sessionEnd)
        }

        flushPending()

        // Set after the last flush, so any later emit is ignored.
        writingEnabled = false
        writer.close()
    }

    fun flushPending() {
        // The sort is stable, so messages with equal timestamps keep their queue order, e.g. a lap
        // stays ahead of the session finished at the same instant.
        if (pendingMessages.size > 1) {
            // Sort by time
            pendingMessages.sortWith(TimestampComparator())
        }

        for (message in pendingMessages) {
            this.emit(message)
        }
    }

    /**
     * Applies a pending skip for real: the round ends at the skip time (and the segment too at
     * SEGMENT level), then the held events are dispatched in arrival order.
     */
    fun flushBufferedEvents() {
        if (bufferedEvents.isEmpty()) {
            return
        }

        // Cleared first so that later events are no longer buffered against the old skip.
        skipTime = Instant.MIN
        // Index 0 always holds the Skip added by handleSkip; bufferEvent never stores a Skip.
        val skip = bufferedEvents.first() as JournalEvent.Skip
        handleGoToPrevious(skip.time, skip.level)
        for (event in bufferedEvents.drop(1)) {
            dispatchEvent(event)
        }
        bufferedEvents.clear()
    }

    private fun writeTimerStop(time: Instant) {
        addMessage(EventMesg().apply {
            setTimestamp(time.toFitDateTime())
            setEvent(Event.TIMER)
            setEventType(EventType.STOP)
        })
    }

    private fun writeTimerStart(time: Instant) {
        // Closing the pause adds its length to the open round's paused time before the timer start
        // is queued.
        endPause(time)
        pauseStart = null
        addMessage(EventMesg().apply {
            setTimestamp(time.toFitDateTime())
            setEvent(Event.TIMER)
            setEventType(EventType.START)
        })
    }

    private fun writeHeartRate(heartRate: Short, time: Instant) {
        writeRecord(heartRate, null, time)
    }

    private fun writeImpact(impact: Float, time: Instant) {
        writeRecord(null, impact, time)
    }

    /**
     * Every record carries the impact field; a missing impact is written as 0, and so is a missing
     * heart rate.
     */
    private fun writeRecord(heartRate: Short?, impact: Float?, time: Instant) {
        addMessage(RecordMesg().apply {
            val impactField = DeveloperField(RecordingSchema.impact, RecordingSchema.schema)
            addDeveloperField(impactField)
            impactField.setValue(impact ?: 0)

            // Truncated to whole seconds, e.g. 1,700,000,012,345 ms becomes 1,700,000,012,000 ms.
            setTimestamp(DateTime(Date(time.toEpochMilli() / 1000 * 1000)))
            setHeartRate(heartRate ?: 0)
        })
    }

    /**
     * Queues a lap for the open round and resets the per-round pause state; it does nothing when
     * no round is open.
     */
    private fun finishRound(time: Instant, integerElapsedTime: Boolean) {
        val round = currentRound ?: return
        // A pause still running when the round ends counts toward this round.
        endPause(time)
        currentRound = null

        // The first lap finished in a segment records its index for the session's firstLapIndex.
        if (firstLapIndex == -1) {
            firstLapIndex = roundCount
        }

        val duration = Duration.between(round.time, time).toMillis()
        val paused = pausedDuration.inWholeMilliseconds
        // Timer time leaves out paused time. With 65,700 ms from start to end and 5,000 ms paused,
        // whole-second mode gives 60 and rounding mode gives 61; total elapsed time floors the
        // full 65,700 ms to 65.
        val elapsed = if (integerElapsedTime)
            TimeUnit.MILLISECONDS.toSeconds(duration - paused)
        else
            ((duration - paused).toFloat() / TimeUnit.SECONDS.toMillis(1L)).roundToLong()

        addMessage(LapMesg().apply {
            setTimestamp(time.toFitDateTime())
            setStartTime(round.time.toFitDateTime())
            setMessageIndex(roundCount)
            addDeveloperField(DeveloperField(RecordingSchema.roundName, RecordingSchema.schema).apply {
                setValue(round.name)
            })
            addDeveloperField(DeveloperField(RecordingSchema.isRest, RecordingSchema.schema).apply {
                setValue(if (round.resting) 1 else 0)
            })

            addRoundFields(round)

            round.sessionRoundIndex?.let {
                lastRoundValue = it.toInt()
            }

            setTotalTimerTime(elapsed.toFloat())
            setTotalElapsedTime(TimeUnit.MILLISECONDS.toSeconds(duration).toFloat())
            setEvent(Event.LAP)
            setEventType(EventType.STOP)
        }).also {
            // This round's paused time moves into roundTimes so the segment can subtract it.
            roundCount += 1
            roundTimes.add(pausedDuration)
            pausedDuration = kotlin.time.Duration.ZERO
        }
    }

    /**
     * Queues a session for the current segment, using the paused times of the rounds finished in
     * it; it does nothing when no segment is open.
     */
    private fun finishSegment(time: Instant, integerElapsedTime: Boolean) {
        val segment = currentSegment ?: return
        // Only paused time of finished rounds is subtracted. Rounds paused 2 s and 3 s in a
        // segment of 100,400 ms give 95 in both modes.
        val segmentPausedDuration = roundTimes.fold(0L) { result, next ->
            result + next.inWholeMilliseconds
        }

        val duration = Duration.between(segment.time, time).toMillis()
        val elapsed = if (integerElapsedTime)
            TimeUnit.MILLISECONDS.toSeconds(duration - segmentPausedDuration)
        else
            ((duration - segmentPausedDuration).toFloat() / TimeUnit.SECONDS.toMillis(1L)).roundToLong()

        addMessage(SessionMesg().apply {
            setMessageIndex(segmentIndex)
            setTimestamp(time.toFitDateTime())
            setStartTime(segment.time.toFitDateTime())

            setFirstLapIndex(firstLapIndex)
            setTotalTimerTime(elapsed.toFloat())
            setTotalElapsedTime(TimeUnit.MILLISECONDS.toSeconds(duration).toFloat())

            // Counts only the non-resting rounds started since the segment start.
            setNumLaps(roundsInSegment)

            setSport(Sport.BOXING)
            setSubSport(SubSport.GENERIC)

            setEventType(EventType.STOP)

            addSegmentFields(segment)
        }).also {
            // The segment is summarised once: a later end (the close of an unfinished round) finds none.
            currentSegment = null
            firstLapIndex = -1
            segmentIndex += 1
            roundTimes.clear()
            // Adds this session's whole-second or rounded timer time to the activity total.
            accumulatedSeconds += elapsed.toFloat()
        }
    }

    /**
     * The round is ended before the segment so that its paused time is already in roundTimes when
     * the session is computed.
     */
    private fun handleGoToPrevious(time: Instant, level: JournalEvent.SkipLevel) {
        finishRound(time, true)
        if (level == JournalEvent.SkipLevel.SEGMENT) {
            finishSegment(time, true)
        }
    }

    private fun addPausedTime(duration: kotlin.time.Duration) {
        pausedDuration = pausedDuration + duration
    }

    private fun startRound(round: JournalEvent.RoundStart) {
        // The first round also queues the workout's single timer start event.
        if (!sessionStartWritten) {
            writeSessionStart(round.time)
        }

        // Resting rounds still produce laps but are left out of the session's lap count.
        if (!round.resting) {
            roundsInSegment += 1
        }
        currentRound = round
    }

    private fun endPause(time: Instant) {
        val pauseStartEvent = pauseStart ?: return
        val elapsed = Duration.between(pauseStartEvent.time, time)
        // Converts the java Duration to a Kotlin Duration as whole seconds plus nanoseconds, so no
        // precision is lost.
        addPausedTime(elapsed.seconds.toDuration(DurationUnit.SECONDS) + elapsed.nano.toDuration(
            DurationUnit.NANOSECONDS))

        // And make sure that we remove the pause start event.
        pauseStart = null
    }

    /**
     * Returns true when the skip buffer held or absorbed the event, and false when the caller must
     * dispatch it now.
     */
    private fun bufferEvent(event: JournalEvent): Boolean {
        // Skip events are not buffered here; dispatchEvent starts a new buffer with them.
        if (event is JournalEvent.Skip) {
            return false
        }

        // True only within the timeout after a skip; with skipTime at Instant.MIN it is always
        // false.
        val isBufferingPossible = Duration.between(skipTime, event.time) < DefaultTimeouts.timeout

        if (isBufferingPossible) {
            bufferedEvents.add(event)

            // A continuation of the open round undoes the skip. The time from the Skip (the first
            // held event) to this event becomes paused time, e.g. a skip at t=5 s and a
            // continuation at t=8 s add 3 s. The held events, this RoundStart included, are
            // dropped.
            if (event is JournalEvent.RoundStart
                && event.continuePrevious
                && event.name == currentRound?.name) {
                val elapsed = Duration.between(bufferedEvents.first().time, event.time)
                addPausedTime(elapsed.seconds.toDuration(DurationUnit.SECONDS) + elapsed.nano.toDuration(
                    DurationUnit.NANOSECONDS))
                bufferedEvents.clear()
                skipTime = Instant.MIN
            }

            return true
        } else if (bufferedEvents.isNotEmpty()) {
            // The first event past the timeout applies the skip and replays the held events; write
            // then dispatches this event itself.
            flushBufferedEvents()
        }

        return false
    }

    private fun dispatchEvent(event: JournalEvent) {
        when (event) {
            is JournalEvent.WorkoutStart -> {
                // Kept for the activity message written at session end.
                workoutInfo = event.workoutInfo

                // Device and user profile messages are written at once, ahead of all queued
                // messages.
                writeDeviceInfo(event.deviceInfo)
                writeUserInfo(event.userInfo)
            }
            is JournalEvent.Impact -> {
                writeImpact(event.score, event.time)
            }
            is JournalEvent.HeartRateSensorReading -> writeHeartRate(event.heartRate.toShort(), event.time)
            is JournalEvent.PauseStart -> {
                // The pause length is added to the round when the timer restarts or the round
                // ends.
                pauseStart = event
                writeTimerStop(event.time)
            }
            is JournalEvent.PauseStop -> {
                writeTimerStart(event.time)
            }
            is JournalEvent.SegmentStart -> {
                currentSegment = event
                // Restarts the session's lap count; the previous segment is not finished here.
                roundsInSegment = 0
            }
            is JournalEvent.SegmentEnd -> finishSegment(event.time, event.floorTimer)
            is JournalEvent.RoundStart -> startRound(event)
            is JournalEvent.RoundEnd -> finishRound(event.time, event.floorTimer)
            is JournalEvent.GoToPrevious -> handleGoToPrevious(event.time, event.level)
            is JournalEvent.Skip -> handleSkip(event)
            is JournalEvent.Heartbeat -> Unit // Consume
            is JournalEvent.WorkoutEnd -> writeSessionEnd(event.time)
            JournalEvent.MinTimeEvent -> Unit // ignore
        }
    }

    private fun handleSkip(event: JournalEvent.Skip) {
        // Any earlier skip is applied before this one opens a new window.
        flushBufferedEvents()
        skipTime = event.time
        bufferedEvents.add(event)
    }

    private fun addMessage(message: Mesg) {
        pendingMessages.add(message)
    }

    private fun writeSessionStart(time: Instant) {
        addMessage(EventMesg().apply {
            setTimestamp(time.toFitDateTime())
            setEvent(Event.TIMER)
            setEventType(EventType.START)
        })

        // Later rounds check this flag, so the start event is queued only once.
        sessionStartWritten = true
    }

    private fun emit(message: Mesg) {
        if (writingEnabled) {
            writer.write(message)
        }
    }

    private fun writeDeviceInfo(deviceInfo: JournalEvent.DeviceInfo) {
        emit(DeviceInfoMesg().apply {
            addDeveloperField(DeveloperField(RecordingSchema.mobileAppVersion, RecordingSchema.schema).apply {
                setValue(deviceInfo.appVersion)
            })

            addDeveloperField(DeveloperField(RecordingSchema.deviceOsVersion, RecordingSchema.schema).apply {
                setValue(deviceInfo.osVersion)
            })

            addDeveloperField(DeveloperField(RecordingSchema.deviceManufacturer, RecordingSchema.schema).apply {
                setValue(deviceInfo.manufacturer)
            })

            addDeveloperField(DeveloperField(RecordingSchema.deviceModel, RecordingSchema.schema).apply {
                setValue(deviceInfo.model)
            })
        })
    }

    private fun writeSessionEnd(time: Instant) {
        addMessage(EventMesg().apply {
            setTimestamp(time.toFitDateTime())
            setEvent(Event.TIMER)
            setEventType(EventType.STOP_ALL)
        })

        // The local timestamp is FIT-epoch seconds plus the zone offset at that instant; an
        // offset of +02:00 adds 7200.
        val sessionTimestamp = time.toFitDateTime().timestamp + timeProvider.zoneId().rules
            .getOffset(time).totalSeconds

        addMessage(ActivityMesg().apply {
            setTimestamp(time.toFitDateTime())
            setLocalTimestamp(sessionTimestamp)
            // Includes only the segments finished before this call.
            setTotalTimerTime(accumulatedSeconds)
            setNumSessions(segmentIndex)

            addDeveloperField(DeveloperField(RecordingSchema.isImpactWrap, RecordingSchema.schema).apply {
                setValue(1)
            })

            workoutInfo?.let { info ->
                val templateId = info.templateId
                val packId = info.packId

                // A blank template id is left out; the pack id is written whenever it is non-null.
                if (templateId != null && !templateId.isBlank()) {
                    addDeveloperField(DeveloperField(RecordingSchema.templateId, RecordingSchema.schema).apply {
                        setValue(templateId)
                    })
                }
                if (packId != null) {
                    addDeveloperField(DeveloperField(RecordingSchema.packId, RecordingSchema.schema).apply {
                        setValue(packId)
                    })
                }
            }
        })

        sessionSummaryWritten = true
    }

    private fun writeUserInfo(userInfo: JournalEvent.UserInfo) {
        // Any value other than these two strings maps to INVALID.
        val gender = when (userInfo.gender) {
            "male" -> Gender.MALE
            "female" -> Gender.FEMALE
            else -> Gender.INVALID
        }

        emit(UserProfileMesg().apply {
            setGender(gender)
            userInfo.age?.let {
                setAge(it.toInt().toShort())
            }
            userInfo.height?.let {
                // Height is divided by 100, e.g. 180 becomes 1.8.
                setHeight((it.toDouble() / 100).toFloat())
            }
            userInfo.weight?.let {
                setWeight(it.toDouble().toFloat())
            }
        })
    }
}
