/*
 * Supplies the component browser with the components, colours and typography for MyRootModule. It
 * lists exactly one component, PreviewLoader, which matches numComposablesWithoutPreviewParameter
 * = 1, and no colours or typography, which matches the two zero counts.
 */
package si.garratia.impactwrap.oneplatform.ui.weltatec

import app.components.PreviewLoader
import com.airbnb.android.showkase.annotation.ShowkaseRootCodegen
import com.airbnb.android.showkase.models.ShowkaseBrowserColor
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent
import com.airbnb.android.showkase.models.ShowkaseBrowserTypography
import com.airbnb.android.showkase.models.ShowkaseProvider

/**
 * What Showkase's annotation processor generates for [MyRootModule] (the build runs no annotation
 * processor, so it is written here): the app's @Preview composables. The app declares no Showkase
 * colors or typography.
 */
@ShowkaseRootCodegen(
    numComposablesWithoutPreviewParameter = 1,
    numComposablesWithPreviewParameter = 0,
    numColors = 0,
    numTypography = 0,
)
/**
 * Adding a component means adding an entry to the list below and raising the matching count in the
 * annotation above.
 */
class MyRootModuleCodegen : ShowkaseProvider {
    /**
     * Each entry pairs a key, a group and a display name with a lambda that draws the composable
     * when it is opened in the browser.
     */
    override fun getShowkaseComponents(): List<ShowkaseBrowserComponent> = listOf(
        ShowkaseBrowserComponent(
            componentKey = "app.components_null_Default Group_PreviewLoader_0_null",
            group = "Default Group",
            componentName = "PreviewLoader",
            componentKDoc = "",
            component = { PreviewLoader() },
        ),
    )

    /**
     * These empty lists leave the browser's colour and typography sections empty, in line with
     * numColors and numTypography being 0.
     */
    override fun getShowkaseColors(): List<ShowkaseBrowserColor> = emptyList()

    override fun getShowkaseTypography(): List<ShowkaseBrowserTypography> = emptyList()
}
