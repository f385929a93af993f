package workouts

import app.workouts.extensions.firstWithVideo as firstMediaWithVideo
import si.garratia.impactwrap.workout.data.model.Media

/** The first of these media that has a video, as [firstMediaWithVideo] picks it. */
fun List<Media>.firstWithVideo(): Media? = firstMediaWithVideo
