package workouts

import app.workouts.extensions.firstImage as firstMediaImage
import si.garratia.impactwrap.workout.data.model.Media

/** The first of these media that has no video (an image), as [firstMediaImage] picks it. */
fun List<Media>.firstImage(): Media? = firstMediaImage
