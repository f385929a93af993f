package mediautils

import si.garratia.impactwrap.workout.data.model.Media

/** Height over width: the media's height at a given width is this ratio times the width. */
fun Media.aspectRatio(): Float = height.toFloat() / width
