/*
 * Supplies InteractionRecorder instances as a Dagger Factory. Each get() call reads the context
 * and the test-build flag from their providers and passes them to the InteractionRecorder
 * constructor through build.
 */
package bugreport.interaction

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Dependency injection compatible factory for InteractionRecorder.
 */
class BuildAwareProvider(
    private val context: Provider<Context>,
    private val testBuild: Provider<Boolean>
) : Factory<InteractionRecorder> {

    /**
     * Both providers are read again on every call, and build calls the constructor each time, so
     * every get() returns a new recorder.
     */
    override fun get(): InteractionRecorder = build(
        context = context.get(),
        testBuild = testBuild.get()
    )

    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            testBuild: Provider<Boolean>
        ): BuildAwareProvider =
          BuildAwareProvider(context, testBuild)

        fun build(context: Context, testBuild: Boolean): InteractionRecorder =
          InteractionRecorder(context, testBuild)
    }
}
