package ui.binding

import android.content.Context
import android.view.LayoutInflater
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each binding inflates its layout and finds there every view that it binds.
 */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), androidx.appcompat.R.style.Theme_AppCompat_Light)
    )

    @Test
    fun everyBindingFindsItsViewsInItsLayout() {
        val bindings: List<ViewBinding> = listOf(
            ContinueButtonBinding.inflate(inflater),
            ControlsPanelBinding.inflate(inflater),
            InfoBinding.inflate(inflater),
            common.ToolbarBinding.inflate(inflater),
            app.ui.binding.HeaderStubBinding.inflate(inflater),
            app.ui.binding.CoachBinding.inflate(inflater),
            databinding.InlineErrorBinding.inflate(inflater),
            databinding.ImpactWrapFullScreenLoaderBinding.inflate(inflater),
            databinding.ItemHomeBonusPointLayoutBinding.inflate(inflater),
            databinding.AuthenticationItemBinding.inflate(inflater),
            databinding.FragmentCountdownBinding.inflate(inflater),
            databinding.ItemGearBinding.inflate(inflater),
            databinding.ViewSelectableItemBinding.inflate(inflater),
        )
        bindings.forEach { assertNotNull(it.root) }
    }

    @Test
    fun theContinueButtonIsTheRootOfItsLayout() {
        val binding = ContinueButtonBinding.inflate(inflater)
        assertSame(binding.root, binding.button)
    }
}
