package app.home.feed

import si.garratia.impactwrap.workout.data.model.Media

/** Whether the media is a video ([Media.isVideo]). */
internal val Media.isVideo: Boolean get() = isVideo()
