/*
 * Holds the pause overlay's callbacks: unpause, mute and TTS mute default to no-ops, while the
 * others stay null unless supplied.
 */
package pauseoverlay

data class PauseActions(
    val unpauseAction: () -> Unit = DefaultUnpauseAction,
    val stopOrDiscardAction: (() -> Unit)? = null,
    val ttsMuteAction: () -> Unit = DefaultTtsMuteAction,
    val muteAction: () -> Unit = DefaultMuteAction,
    val previousAction: (() -> Unit)? = null,
    val skipWorkoutAction: (() -> Unit)? = null,
    val skipIntroVideoAction: (() -> Unit)? = null,
) {
    /**
     * A named singleton, unlike a fresh lambda, makes default PauseActions compare equal.
     */
    private object DefaultUnpauseAction : () -> Unit {
        override fun invoke() {}
    }

    private object DefaultMuteAction : () -> Unit {
        override fun invoke() {}
    }

    private object DefaultTtsMuteAction : () -> Unit {
        override fun invoke() {}
    }
}
