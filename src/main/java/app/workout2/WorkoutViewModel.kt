/*
 * Connects the workout screens to a bound recording service. loadWorkout fetches the template, and
 * bindWorkoutService checks the user's sensors and binds the service. onServiceConnected then
 * feeds the binder's state and action flows into this view model's StateFlows and LiveData.
 * Commands from the screens go back through the held binder, and each one is dropped until the
 * binder has finished initialising. Many public members are extra names over the same few backing
 * states, and a wearable capability check flags a connected watch that lacks the companion app.
 */
package app.workout2

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.CapabilityInfo
import com.google.android.gms.wearable.Wearable
import app.coroutines.BaseViewModel
import events.WorkoutEvent
import exceptions.MissingBagException
import flows.collectInto
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import sensor.ConnectionState
import sensor.SensorReading
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import livedata.SourcedLiveData
import logging.ErrorLogger
import app.util.toUiState as toResource
import app.recency.isRecent
import app.workout5.IntentFactory
import recording.WorkoutBinder
import app.resource.Resource
import app.resource.ResourceLiveData
import app.resource.getDataOrNull as valueOrNull
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import si.garratia.impactwrap.usershared.data.UserData
import si.garratia.impactwrap.workout.data.model.ProcessedWorkoutTemplate
import si.garratia.impactwrap.workout.data.model.hasVisibleSegments
import si.garratia.impactwrap.workout.data.model.isOpenEndedExercise
import si.garratia.impactwrap.workout.data.model.workoutSegments
import sources.setEventSource
import sources.setSource
import valronex.valroNex
import app.datetime.TimeProvider
import user.UserInfoRepository
import workoutinfo.PackInfoRepository
import workoutstate.RecordingState
import app.workout3.TimerMode
import app.workout3.WorkoutAction
import app.workout3.WorkoutData
import app.workout3.ClickAction as WorkoutStatus
import java.util.concurrent.TimeUnit

/**
 * Acts as its own ServiceConnection and capability listener, so it passes this to bindService and
 * addListener, and onCleared removes both.
 */
class WorkoutViewModel(
    private val userRepository: UserInfoRepository,
    private val application: Application,
    private val timeProvider: TimeProvider,
    private val workoutServiceIntentProvider: IntentFactory,
    private val workoutInfoRepository: PackInfoRepository,
    private val capabilityClient: CapabilityClient,
) : BaseViewModel(), ServiceConnection, CapabilityClient.OnCapabilityChangedListener {
    /**
     * Set only after awaitInitialization returns; until then every send through it is skipped by
     * the safe call.
     */
    private var workoutServiceHolder: WorkoutBinder? = null
    /**
     * Copied from each workout state's isStarted flag in onServiceConnected; startIfBound reads it
     * to choose between starting and connecting.
     */
    private var isServiceBound: Boolean = false
    /**
     * Stored by loadWorkout; bindWorkoutService throws if it is still null.
     */
    private var workoutId: String? = null

    /**
     * Fed in onServiceConnected with the binder's recording status, where IN_PROGRESS becomes
     * RESTING while the state reports resting.
     */
    private val recordingStateData = MutableStateFlow<RecordingState?>(null)
    val recordingState: StateFlow<RecordingState?> = recordingStateData.asStateFlow()

    private val currentTemplateState = MutableStateFlow<ProcessedWorkoutTemplate?>(null)

    private val progressData = SourcedLiveData<Float>()
    val progress: LiveData<Float> = progressData

    private val heartRateData = SourcedLiveData<Int?>()
    val heartRate: LiveData<Int?> = heartRateData

    /**
     * True while the latest workout state carries a lap start time.
     */
    private val connectedSensorState = MutableStateFlow(false)
    val lapFlow: StateFlow<Boolean> = connectedSensorState.asStateFlow()

    /**
     * Holds every state the binder emits, after the side updates in onServiceConnected; null until
     * the service connects.
     */
    val workoutState = MutableStateFlow<WorkoutData?>(null)
    val workoutData: StateFlow<WorkoutData?> = workoutState.asStateFlow()

    private val eventsData = SourcedLiveData<WorkoutEvent>()
    val events: LiveData<WorkoutEvent> = eventsData

    /**
     * Keeps the first non-blank text; later states replace it only while the current value is null
     * or blank.
     */
    private val messageData = SourcedLiveData<Resource<String>?>()
    val message: LiveData<Resource<String>?> = messageData

    /**
     * loadWorkout and bindWorkoutService both launch into this holder, so its value comes from
     * whichever of them reported last.
     */
    private val workoutInfoHolder = ResourceLiveData<Unit>()
    val workoutInitializationStatus by workoutInfoHolder

    private val elapsedTimeData = SourcedLiveData<Long?>()
    val elapsedTime: LiveData<Long?> = elapsedTimeData

    private val trackingData = MutableLiveData<ProcessedWorkoutTemplate?>()
    val tracking: LiveData<ProcessedWorkoutTemplate?> = trackingData

    /**
     * The outer pause, written by setPaired and combined with the service's own pause in
     * pauseOverlayState.
     */
    @get:JvmName("pairedStateFlow") val pairedState = MutableStateFlow(false)

    private val pausedData = SourcedLiveData<Boolean>()
    val paused: LiveData<Boolean> = pausedData

    /**
     * Compose state, so composables that read it recompose when setKeepScreenOn changes it.
     */
    private val keepScreenOn = mutableStateOf(false)

    // True when a watch is connected but none of the connected nodes has the wear app
    private val connectedNodesState = MutableStateFlow<Boolean?>(null)
    @get:JvmName("connectedNodesFlow") val connectedNodes2 = connectedNodesState.filterNotNull()

    fun isServiceBound(): Boolean {
        return isServiceBound
    }

    fun getUserData(): UserData? {
        return userRepository.getCachedUserInfo()?.userData
    }

    // Waits until the next full second of the timer, so ticks line up with the displayed time
    private suspend fun awaitNextTick(mode: TimerMode) {
        // There is nothing to wait for once an elapsed time is already shown or the timer is
        // fixed.
        if (elapsedTime.value != null || mode is TimerMode.Fixed) {
            return
        }

        val startTime = timeProvider.currentMillis()

        // For a countdown ending at 10000 ms and a start of 3300 ms, (10000 - 3300) % 1000 = 700,
        // so the wait ends at 4000 ms with exactly 6 s left.
        val delayValue = when (mode) {
            is TimerMode.CountDown -> {
                (mode.to - startTime) % TimeUnit.SECONDS.toMillis(1)
            }

            is TimerMode.CountUp -> {
                // For a count-up from 1000 ms and a start of 3300 ms, 1000 - (2300 % 1000) = 700,
                // so the first tick lands on a whole 3 s.
                1000L - (startTime - mode.from) % TimeUnit.SECONDS.toMillis(1)
            }

            else -> 0L
        }
        // A delay of zero, as for Off, returns at once.
        delay(delayValue)
    }

    /** The screens' names: the loaded template, and whether a watch lacks the wear app. */
    @get:JvmName("workoutTemplateFlow") val workoutTemplate: StateFlow<ProcessedWorkoutTemplate?> get() = currentTemplateState
    val connectionInfo: Flow<Boolean> get() = connectedNodes2

    fun getConnectedNodes2(): Flow<Boolean> {
        return connectedNodes2
    }

    fun getWorkoutTemplate(): StateFlow<ProcessedWorkoutTemplate?> {
        return currentTemplateState
    }

    /* The workout screen's names (WorkoutActivity and the in-progress screen). */

    val workoutTemplateState: StateFlow<ProcessedWorkoutTemplate?> get() = currentTemplateState

    /** The result of loading the workout and of binding the service. */
    val workoutLoadState: LiveData<Resource<Unit>> get() = workoutInitializationStatus

    /** The upload's result: the new session id once the workout is saved. */
    val workoutStateLive: LiveData<Resource<String>?> get() = message

    /** Whether the service reports the workout as started. */
    val serviceBound: StateFlow<Boolean> =
        workoutState.map { it?.isStarted == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The punch sensor's connection, once the service reports (the screen reads the loaded template then). */
    val connectionEvents: LiveData<ConnectionState?> =
        workoutState.filterNotNull().map { it.impactSensorState?.connectionState }.distinctUntilChanged().asLiveData()

    /** The heart-rate strap's connection; null until the service reports or without a strap. */
    val serviceBoundState: LiveData<ConnectionState?> =
        workoutState.map { it?.hrSensorState?.connectionState }.distinctUntilChanged().asLiveData()

    /** True when a watch is connected without the wear app; null until checked. */
    val connectionInfoLive: LiveData<Boolean?> = connectedNodesState.asLiveData()

    val connectedNodes: Flow<Boolean> get() = connectedNodes2

    /** The outer pause (set while a screen holds the workout, e.g. over the intro). */
    val pausedFlag: StateFlow<Boolean> get() = pairedState

    /** The workout state while it is paused or the outer pause is set; null otherwise. */
    val pauseOverlayState: StateFlow<WorkoutData?> =
        combine(workoutState, pairedState) { state, outerPaused -> state?.takeIf { it.isPaused || outerPaused } }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Whether the workout is paused. */
    val pausedFlow: StateFlow<Boolean> =
        workoutState.map { it?.isPaused == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Filled through setEventSource in onServiceConnected from the binder's Hit actions.
     */
    private val hitsData = SourcedLiveData<SensorReading>()

    /** The sensor's punches, each delivered once. */
    val lap: LiveData<SensorReading> = hitsData

    fun pauseOrAdvance() = togglePlayPause()

    fun isDisposed(): Boolean = recordingState.value == RecordingState.DISPOSED

    fun skipIntroVideo() = sendIntroWatched()

    fun pause() = sendPauseEvent()

    fun resume() {
        workoutServiceHolder?.send(WorkoutAction.Resume)
    }

    /**
     * With no state yet the paused check is false, so pause is sent, and it is dropped while no
     * binder is held.
     */
    fun pauseOrResume() = if (workoutData.value?.isPaused == true) resume() else pause()

    fun toggleSoundMuted() = toggleMute()

    fun previousRound() = previousSegment()

    /** Leaving before the start: the recording is cancelled and the service disposes it. */
    fun stopAndFinish() = sendDiscardEvent()

    fun stopAndFinishCleanup() = sendDiscardEvent()

    /**
     * Ends the recording for upload when it ran long enough to be saved and tells whether it did;
     * a shorter one keeps running.
     */
    fun isRecordingSaved(): Boolean {
        // A null state counts as not savable, so nothing is sent and false is returned.
        if (workoutData.value?.canSaveWorkout != true) return false
        sendFinishEvent()
        return true
    }

    fun loadWorkout(workoutId: String) {
        // The id is stored before the fetch, so it stays set even when loading fails.
        resourceManager.launchResource(workoutInfoHolder) {
            this@WorkoutViewModel.workoutId = workoutId
            val workoutInfo = workoutInfoRepository.getWorkoutInfo(workoutId)
            // A template-less result throws IllegalStateException inside launchResource.
            val template = workoutInfo.workoutTemplate ?: error("Template $workoutId not loaded")
            currentTemplateState.value = template
        }
    }

    fun hasHrmMacAddress(): Boolean {
        return this.userRepository.getCachedUserInfo()?.userData?.hrm?.macAddress != null
    }

    fun sendFinishEvent() {
        workoutServiceHolder?.send(WorkoutAction.FinishAndStop)
    }

    fun setPaired(value: Boolean) {
        pairedState.value = value
    }

    fun getPairedState(): StateFlow<Boolean> {
        return pairedState.asStateFlow()
    }

    fun getKeepScreenOn(): MutableState<Boolean> {
        return keepScreenOn
    }

    fun setKeepScreenOn(value: Boolean) {
        keepScreenOn.value = value
    }

    fun sendPauseEvent() {
        workoutServiceHolder?.send(WorkoutAction.Pause)
    }

    fun sendDiscardEvent() {
        workoutServiceHolder?.send(WorkoutAction.CancelRecording)
    }

    fun sendConnectEvent() {
        workoutServiceHolder?.send(WorkoutAction.ConnectAction)
    }

    /**
     * Before the service reports a started workout this only sends ConnectAction and returns
     * false; StartAction goes out only after that.
     */
    fun startIfBound(): Boolean {
        if (!this.isServiceBound()) {
            this.sendConnectEvent()
            return false
        }
        workoutServiceHolder?.send(WorkoutAction.StartAction)
        return true
    }

    fun sendIntroWatched() {
        workoutServiceHolder?.send(WorkoutAction.IntroVideoWatched)
    }

    fun sendBufferingEnded() {
        workoutServiceHolder?.send(WorkoutAction.MarkVideoBufferingEnded)
    }

    fun sendAdvanceEvent() {
        val currentTemplateValue = workoutData.value
        // Advance is forwarded only while the status is ADVANCE; a null state also returns here.
        if (currentTemplateValue?.workoutStatus !== WorkoutStatus.ADVANCE) {
            return
        }
        workoutServiceHolder?.send(WorkoutAction.Advance)
    }

    fun sendSkipEvent() {
        val currentTemplateValue = workoutData.value
        // Skipping needs a state that isRecent accepts; with no state nothing is sent.
        if (currentTemplateValue == null || !currentTemplateValue.isRecent()) {
            return
        }
        workoutServiceHolder?.send(WorkoutAction.SkipSegment)
    }

    fun previousSegment() {
        workoutServiceHolder?.send(WorkoutAction.PreviousSegment)
    }

    fun toggleMute() {
        workoutServiceHolder?.send(WorkoutAction.ToggleMuteWorkoutSounds)
    }

    fun toggleTextToSpeech() {
        workoutServiceHolder?.send(WorkoutAction.ToggleTextToSpeech)
    }

    /**
     * Statuses other than ADVANCE and PAUSE send nothing; the ADVANCE branch repeats the same
     * check inside sendAdvanceEvent.
     */
    fun togglePlayPause() {
        val currentTemplateValue = workoutData.value ?: return
        if (currentTemplateValue.workoutStatus === WorkoutStatus.ADVANCE) {
            sendAdvanceEvent()
        } else if (currentTemplateValue.workoutStatus === WorkoutStatus.PAUSE) {
            sendPauseEvent()
        }
    }

    fun bindWorkoutService(sessionId: String?, hasCompletedAllChecks: Boolean) {
        resourceManager.launchResource(workoutInfoHolder) {
            // Requires loadWorkout to have set the template first; otherwise this throws inside
            // launchResource.
            val template = getWorkoutTemplate().value ?: error("Workout template not ready yet")

            // Asks the repository through getUserInfo rather than the cached copy that getUserData
            // and hasHrmMacAddress read.
            val userInfo = userRepository.getUserInfo()
            val userData = userInfo?.userData ?: error("User data should be present!")
            val hrmMac = userData.hrm?.macAddress
            val bagMac = userData.bag?.macAddress

            // A template with visible segments needs a bag unless it is open-ended: visible
            // segments, no bag MAC and not open-ended emit MissingBagException, and the service is
            // never bound.
            if (template.workoutSegments.hasVisibleSegments &&
                bagMac == null &&
                !template.workoutSegments.isOpenEndedExercise
            ) {
                emitValue(Resource.Error(MissingBagException()))
                return@launchResource
            }
            val currentWorkoutId = this@WorkoutViewModel.workoutId
                ?: error("ViewModel was not initialized yet")
            // The intent carries the workout id, the optional session id and both MACs, where the
            // heart-rate MAC may be null.
            val myIntent = workoutServiceIntentProvider.create(
                application,
                TemplateMetaData(currentWorkoutId, sessionId),
                SensorProperties(bagMac, hrmMac)
            )
            // BIND_AUTO_CREATE creates the service if needed; Success is emitted right after the
            // bind request, before onServiceConnected has run.
            application.bindService(myIntent, this@WorkoutViewModel, Context.BIND_AUTO_CREATE)
            emitValue(Resource.Success(Unit))
        }
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        // The flag is true only when at least one watch is connected and no node offers the
        // capability, so one connected node with zero capable nodes gives true.
        Wearable.getNodeClient(application)
                .connectedNodes
                .addOnSuccessListener { nodes ->
                    val verifyCapability = capabilityClient.getCapability("verify_remote_impact_wrap_wear_app", 1)
                    verifyCapability.addOnSuccessListener { capabilityInfo ->
                        connectedNodesState.value =
                                capabilityInfo.nodes.isEmpty() && nodes.isNotEmpty()
                    }
                }
        // This listener is removed in onServiceDisconnected or onCleared.
        capabilityClient.addListener(this, "verify_remote_impact_wrap_wear_app")

        // The cast requires the service to hand back a WorkoutBinder; the holder is assigned only
        // after awaitInitialization, so screen commands wait for a ready binder.
        viewModelScope.launch {
            val binder = service as WorkoutBinder
            binder.awaitInitialization()
            workoutServiceHolder = binder

            // IN_PROGRESS with a resting state maps to RESTING, IN_PROGRESS while not resting
            // stays IN_PROGRESS, and any other status passes through unchanged.
            combine(binder.recordingStatus, binder.workoutStates) { status, state ->
                when (status) {
                    RecordingState.IN_PROGRESS ->
                        if (state.isResting) RecordingState.RESTING else RecordingState.IN_PROGRESS

                    else -> status
                }
            }.collectInto(viewModelScope, recordingStateData)

            // Each state updates the sensor flag, started flag, progress, heart rate and pause
            // before it is stored in workoutState.
            binder.workoutStates
                    .onEach { state ->
                        connectedSensorState.value = state.lapStartTime != null
                        isServiceBound = state.isStarted
                        progressData.value = state.progressFraction
                        heartRateData.value = state.heartRateReading?.bpm
                        pausedData.value = state.isPaused
                        // Only replace the message when no text is shown yet
                        if (messageData.value?.valueOrNull().isNullOrBlank()) {
                            messageData.value = state.message?.toResource()
                        }
                    }
                    .collectInto(viewModelScope, workoutState)

            // distinctUntilChanged lets the ticker below restart only when the timer mode itself
            // changes, not on every state.
            val timerModes = binder.workoutStates.map { it.timerMode }.distinctUntilChanged()
            // Starts at zero so observers have a value before the first tick arrives.
            elapsedTimeData.value = 0L
            // transformLatest cancels the previous ticker on a mode change; a countdown to 60000
            // ms at now 45000 ms shows 15000, while Fixed and Off show null.
            elapsedTimeData.setSource(
                    timerModes.transformLatest { mode ->
                        awaitNextTick(mode)
                        emitAll(
                                timeProvider.valroNex().map { now ->
                                    when (mode) {
                                        is TimerMode.CountDown -> mode.to - now
                                        is TimerMode.CountUp -> now - mode.from
                                        is TimerMode.Fixed, TimerMode.Off -> null
                                    }
                                }
                        )
                    }.asLiveData()
            )

            // Only DisplayEvent actions pass, and setEventSource hands each one to observers as an
            // event.
            eventsData.setEventSource(
                    binder.actions
                            .filterIsInstance<WorkoutAction.DisplayEvent>()
                            .map { it.event }
                            .asLiveData()
            )
            // Same pattern for Hit actions, exposed as lap.
            hitsData.setEventSource(
                    binder.actions
                            .filterIsInstance<WorkoutAction.Hit>()
                            .map { it.reading }
                            .asLiveData()
            )
        }
    }

    override fun onBindingDied(name: ComponentName?) {
        // Only logs; the holder and flow collectors are left in place.
        ErrorLogger.log("Workout Service died")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // Removes the listener added in onServiceConnected.
        capabilityClient.removeListener(this, "verify_remote_impact_wrap_wear_app")
        ErrorLogger.log("Workout Service disconnected")
    }

    override fun onCapabilityChanged(capabilityInfo: CapabilityInfo) {
        // Re-reads the connected nodes so the flag uses the new capability nodes together with the
        // current watch list, by the same rule as on connect.
        Wearable.getNodeClient(application)
                .connectedNodes
                .addOnSuccessListener { nodes ->
                    connectedNodesState.value =
                            capabilityInfo.nodes.isEmpty() && nodes.isNotEmpty()
                }
    }

    override fun onCleared() {
        super.onCleared()
        // Also removed here because onServiceDisconnected is not called when the view model is
        // simply cleared.
        capabilityClient.removeListener(this, "verify_remote_impact_wrap_wear_app")
        try {
            application.unbindService(this)
        } catch (e: IllegalArgumentException) {
            // Service was never bound
        }
    }
}
