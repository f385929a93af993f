package bugreport.interaction

import android.content.Context
import mf.e_2
import zf.a_2

/**
 * Dependency injection compatible factory for InteractionRecorder.
 */
class BuildAwareProvider(
    private val context: a_2<Context>,
    private val testBuild: a_2<Boolean>
) : e_2<InteractionRecorder> {

    /**
     * Calls get() on both providers each time, so every call builds a new InteractionRecorder.
     */
    override fun get(): InteractionRecorder = build(
        context = context.get(),
        testBuild = testBuild.get()
    )

    companion object {
        // @JvmStatic lets Java callers call create directly on the class.
        @JvmStatic
        fun create(
            context: a_2<Context>,
            testBuild: a_2<Boolean>
        ): BuildAwareProvider =
          BuildAwareProvider(context, testBuild)

        fun build(context: Context, testBuild: Boolean): InteractionRecorder =
          InteractionRecorder(context, testBuild)
    }
}
