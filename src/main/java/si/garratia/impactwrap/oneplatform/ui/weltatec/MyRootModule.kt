package si.garratia.impactwrap.oneplatform.ui.weltatec

import com.airbnb.android.showkase.annotation.ShowkaseRoot
import com.airbnb.android.showkase.annotation.ShowkaseRootModule

/**
 * Root of the component browser; the browser opens it by this class name (see
 * app.weltatec.toWeltatecIntent) and reads its elements from [MyRootModuleCodegen].
 */
@ShowkaseRoot
class MyRootModule : ShowkaseRootModule
