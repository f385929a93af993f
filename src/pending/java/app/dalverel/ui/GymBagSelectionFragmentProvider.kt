package app.dalverel.ui

import app.errordialog.ErrorHandler
import cr.ViewModelFactory
import app.analytics.Analytics
import mf.Provider
import si.garratia.impactwrap.oneplatform.ui.gym.join.GymBagSelectionFragment
import zf.InstanceProvider

/**
 * Creates a new GymBagSelectionFragment on each get(), taking the current instance from every
 * InstanceProvider.
 */
class GymBagSelectionFragmentProvider(
    private val viewModelFactory: InstanceProvider<ViewModelFactory>,
    private val errorHandler: InstanceProvider<ErrorHandler>,
    private val analytics: InstanceProvider<Analytics>
) : Provider<GymBagSelectionFragment> {
  override fun get(): GymBagSelectionFragment =
      newInstance(viewModelFactory.get(), errorHandler.get(), analytics.get())

  companion object {
    @JvmStatic
    fun create(
        viewModelFactory: InstanceProvider<ViewModelFactory>,
        errorHandler: InstanceProvider<ErrorHandler>,
        analytics: InstanceProvider<Analytics>
    ): GymBagSelectionFragmentProvider =
        GymBagSelectionFragmentProvider(viewModelFactory, errorHandler, analytics)

    // Builds the fragment from already-resolved dependencies; get() also goes through here, so
    // both paths construct it identically.
    fun newInstance(
        viewModelFactory: ViewModelFactory,
        errorHandler: ErrorHandler,
        analytics: Analytics
    ): GymBagSelectionFragment =
        GymBagSelectionFragment(viewModelFactory, errorHandler, analytics)
  }
}
