/*
 * Builds a new GymBagSelectionFragment on each get(), resolving the view-model factory, error
 * handler and analytics providers at that moment and passing them to newInstance. create wraps the
 * three providers without resolving them and is static for Java callers. newInstance constructs
 * the fragment from values that are already resolved.
 */
package app.dalverel.ui

import app.errordialog.ErrorHandler
import viewmodel.ViewModelFactory
import app.analytics.Analytics
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.ui.gym.join.GymBagSelectionFragment

class GymBagSelectionFragmentProvider(
    private val viewModelFactory: Provider<ViewModelFactory>,
    private val errorHandler: Provider<ErrorHandler>,
    private val analytics: Provider<Analytics>
) : Provider<GymBagSelectionFragment> {
  override fun get(): GymBagSelectionFragment =
      newInstance(viewModelFactory.get(), errorHandler.get(), analytics.get())

  companion object {
    @JvmStatic
    fun create(
        viewModelFactory: Provider<ViewModelFactory>,
        errorHandler: Provider<ErrorHandler>,
        analytics: Provider<Analytics>
    ): GymBagSelectionFragmentProvider =
        GymBagSelectionFragmentProvider(viewModelFactory, errorHandler, analytics)

    fun newInstance(
        viewModelFactory: ViewModelFactory,
        errorHandler: ErrorHandler,
        analytics: Analytics
    ): GymBagSelectionFragment =
        GymBagSelectionFragment(viewModelFactory, errorHandler, analytics)
  }
}
