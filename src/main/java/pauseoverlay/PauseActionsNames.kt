package pauseoverlay

import kotlin.reflect.KFunction0

/**
 * The pause overlay's actions under the names the workout screen gives them: a tap on the overlay
 * resumes (or, without a resume action, leaves the overlay through exitAction), the bottom button
 * finishes, and forceResumeAction is the skip-intro button. The sound toggles are the view
 * model's functions (references), which also keeps this apart from the constructor's signature.
 */
fun PauseActions(
    exitAction: () -> Unit,
    finishAction: (() -> Unit)? = null,
    soundAction: KFunction0<Unit>,
    ttsAction: KFunction0<Unit>,
    previousAction: (() -> Unit)? = null,
    resumeAction: (() -> Unit)? = null,
    forceResumeAction: (() -> Unit)? = null,
): PauseActions = PauseActions(
    unpauseAction = resumeAction ?: exitAction,
    stopOrDiscardAction = finishAction,
    ttsMuteAction = ttsAction,
    muteAction = soundAction,
    previousAction = previousAction,
    skipIntroVideoAction = forceResumeAction,
)
