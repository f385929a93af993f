package si.garratia.impactwrap.common.view.activity

import android.os.Bundle
import android.view.ViewGroup
import gesture.FourFingerLayout

@Suppress("LeakingThis", "LateInitUsage")
abstract class BaseBindingActivity<B : androidx.viewbinding.ViewBinding> : EventLoggingActivity() {
    private var _binding: B? = null
    protected var binding: B
        get() = _binding!!
        set(value) {
            _binding = value
        }

    /** The binding, as the binding type [T] that the caller expects. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : androidx.viewbinding.ViewBinding> binding(): T = binding as T

    @JvmName("assignBinding")
    protected fun setBinding(binding: B) {
        this.binding = binding
    }

    @JvmName("currentBinding")
    protected fun getBinding(): B = binding

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the destroyed activity's views are released; reading binding after this
        // throws.
        _binding = null
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        // Runs before super.onPostCreate so the wrapper is already in place when the base class
        // checks for it.
        if (testBuild.get()) {
            wrapContentInInterceptor()
        }

        super.onPostCreate(savedInstanceState)
    }

    /**
     * In a test build the content set with [setContentView] has to be wrapped in the interceptor layout.
     *
     * This function forces [setContentView] to take the interceptor layout, even if set on the generated ViewBinding
     */
    private fun wrapContentInInterceptor() {
        val androidContentRoot = window.decorView.findViewById<ViewGroup>(android.R.id.content)
        // Nothing to wrap when no content was set; the base check then also passes.
        val currentContent = androidContentRoot.getChildAt(0) ?: return
        // The content view must be detached from the content root before it can be added as a
        // child of the wrapper.
        androidContentRoot.removeAllViews()

        val wrapper = FourFingerLayout(this)
        wrapper.addView(currentContent)
        setContentView(wrapper)

        currentContent.setAccessibilityDelegate(userLog)

        wrapper.setFourFingersDownListener {
            startActivity(eventListIntent.createIntent(this))
        }
    }
}
