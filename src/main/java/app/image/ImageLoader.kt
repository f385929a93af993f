/*
 * Wraps a Coil loader built for the context and delegates every ImageLoader call to it, with
 * animated GIF decoding added.
 */
package app.image

import android.content.Context
import android.os.Build
import coil.ComponentRegistry
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

/**
 * The Coil image loader of a context, set up as the application's own: it also decodes GIF
 * animations.
 */
class ImageLoader private constructor(loader: coil.ImageLoader) : coil.ImageLoader by loader {

    constructor(context: Context) : this(
        coil.ImageLoader.Builder(context)
            .components(
                ComponentRegistry.Builder().apply {
                    // From Android P (API 28) the platform ImageDecoder handles animated images;
                    // older versions fall back to Coil's own GIF decoder.
                    add(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ImageDecoderDecoder.Factory() else GifDecoder.Factory())
                }.build()
            ).build()
    )
}
