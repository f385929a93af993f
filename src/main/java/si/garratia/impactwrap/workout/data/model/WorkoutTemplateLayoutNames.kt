package si.garratia.impactwrap.workout.data.model

/** [isReadyMedia] in the call form the workout screen uses: some segment has a video. */
fun WorkoutTemplate.hasReadyMedia(): Boolean = isReadyMedia

/** The template asks to be shown without its exercise list (mobileRender.hideExercises). */
fun WorkoutTemplate.usesFullScreenLayout(): Boolean = mobileRender?.hideExercises == true

/** Some segment plays video that does not loop (app.workout.control.hasBackgroundMedia). */
fun WorkoutTemplate.hasBackgroundMedia(): Boolean = app.workout.control.hasBackgroundMedia(this)

/** Every segment of the workout, each before its nested ones. */
fun WorkoutTemplate.intervals(): Sequence<WorkoutTemplate.Segment> = summary
