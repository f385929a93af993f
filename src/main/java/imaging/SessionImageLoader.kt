package imaging

/** The image loader that the gym session cards load their cover images with. */
typealias SessionImageLoader = app.image.ImageLoader
