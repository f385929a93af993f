package app.header

import media.VideoSource

/** What fills the workout header: the running video, else an image. */
data class HeaderBackground(val videoSource: VideoSource?, val imageUrl: String?)
