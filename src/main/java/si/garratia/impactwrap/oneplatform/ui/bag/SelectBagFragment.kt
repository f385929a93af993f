/*
 * Lists the bags the user can pick inside BagSetupActivity and drives the setup flow from that
 * list. On view creation it attaches to an activity-scoped BagViewModel. The view model's bags
 * stream feeds the list, loader and error view, and its saveStatus stream drives a full-screen
 * loader, error dialogs and closing the activity. Clicking a bag stores it in the view model and
 * navigates to the second setup step, while the add button opens the first step. Removing the
 * current bag first asks for confirmation, then calls syncBags.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import adapters.PlatformBagAdapter
import app.analytics.Analytics
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import bagsetup.BagSetupStepIds
import bridevan.BrideVanStrings
import ui.base.BaseBindingFragment
import app.res.ColorIds
import app.ui.binding.ListScreenBinding
import injection.InjectedFragment as InjectableFragment
import app.resources2.DialogStringResources
import app.errordialog.ErrorHandler as UserErrorHandler
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import si.garratia.impactwrap.usershared.data.PlatformBag
import app.resource.Resource
import viewmodel.ViewModelFactory

/**
 * Fragment that lists the available bags and lets the user select one, add a custom bag or remove the current bag.
 */
@InjectableFragment
public class SelectBagFragment(
    private val userErrorHandler: UserErrorHandler,
    private val viewModelFactory: ViewModelFactory,
    override val analytics: Analytics,
) : BaseBindingFragment<ListScreenBinding>(),
    HasParams {

    override fun getScreenEvent(): ScreenEvent.SelectBagOpen =
        ScreenEvent.SelectBagOpen

    override val titleResolver: () -> Int = { ContextCompat.getColor(requireContext(), ColorIds.SCREEN_COLOR) }

    private lateinit var viewModel: BagViewModel

    private lateinit var adapter: PlatformBagAdapter

    /**
     * Opens the setup step for adding a custom bag.
     */
    private fun openBagSetupStep() {
        (requireActivity() as BagSetupActivity).navController
            .navigate(BagSetupStepIds.bag_setup_first_step)
    }

    /**
     * Stores the clicked bag in the view model and moves on to the next setup step.
     */
    private fun bagItemClicked(bag: PlatformBag) {
        // The selection must be stored before navigating so the next step can read it from the
        // shared, activity-scoped view model.
        viewModel.setSelectedBag(bag.toUserBag(macAddress = ""))
        (requireActivity() as BagSetupActivity).navController
            .navigate(BagSetupStepIds.bag_setup_second_step)
    }

    private fun showRemoveBagDialog() {
        AlertDialog.Builder(requireContext())
            .setTitle(getString(BrideVanStrings.BAG_REMOVE_TITLE))
            .setMessage(getString(BrideVanStrings.BAG_REMOVE_TEXT))
            .setNegativeButton(DialogStringResources.NO, null)
            .setPositiveButton(DialogStringResources.YES, ::onRemoveBagConfirmed)
            .show()
    }

    /**
     * The signature matches DialogInterface.OnClickListener so it can be passed as a method
     * reference; neither argument is read.
     */
    private fun onRemoveBagConfirmed(di: DialogInterface, i: Int) {
        viewModel.syncBags()
    }

    /**
     * Handles visual changes for list state. When an error occurs during load, it is shown in the list error view.
     */
    private fun renderBagList(it: Resource<List<PlatformBag>>) = with(requireBinding()) {
        loader.visibility = if (it is Resource.Loading) View.VISIBLE else View.GONE
        // The add button shows only on Success, so it stays hidden while loading and after a load
        // error.
        addCustomBagButton.visibility = if (it is Resource.Success) View.VISIBLE else View.GONE
        // Loading leaves the list and error view exactly as the previous state left them.
        when (it) {
            is Resource.Success -> {
                adapter.setItems(it.data)
                errorView.visibility = View.GONE
            }
            is Resource.Error -> {
                errorView.visibility = View.VISIBLE
                errorView.setError(it.exception)
            }
            else -> Unit
        }
    }

    /**
     * Handles UI state changes for full screen state. [Resource.Error] is passed to the user error handler.
     * When saving succeeds, the Activity is closed.
     */
    private fun renderFullScreenState(it: Resource<*>) = with(requireBinding()) {
        fullScreenLoader.visibility = if (it is Resource.Loading) View.VISIBLE else View.GONE

        when (it) {
            is Resource.Success -> requireActivity().finish()
            is Resource.Error -> {
                userErrorHandler.showException(requireContext(), it.exception)
            }
            else -> Unit
        }
    }

    private fun bindViewModel() {
        // Scoping to the activity means every fragment of the same BagSetupActivity shares this
        // instance and its selected bag.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[BagViewModel::class.java]

        with(viewModel.bags) {
            // Observers are tied to the fragment, which can outlive its view, so old ones are
            // cleared first to avoid duplicate callbacks after the view is recreated; null values
            // are ignored.
            removeObservers(this@SelectBagFragment)
            observe(this@SelectBagFragment) { it?.let(::renderBagList) }
        }

        with(viewModel.saveStatus) {
            removeObservers(this@SelectBagFragment)
            observe(this@SelectBagFragment) { it?.let(::renderFullScreenState) }
        }
    }

    private fun setupViews() = with(requireBinding()) {
        imageView.setOnClickListener(::onCloseClicked)
        addCustomBagButton.setOnClickListener(::onSetupClicked)
        // Evaluated once when the view is set up; this code does not update it if userBag changes
        // later.
        removeBagContainer.visibility = if (viewModel.userBag != null) View.VISIBLE else View.GONE
        // Text is null when there is no current bag.
        emptyText.text = viewModel.userBag?.let { getString(BrideVanStrings.EMPTY_BAG_TEXT, it.macAddress) }
        removeBagButton.setOnClickListener(::onRemoveClicked)
        // Retrying only reloads; the result comes back through the bags observer.
        errorView.setActionClickListener { viewModel.loadAvailableBags() }
        adapter = PlatformBagAdapter(::bagItemClicked)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun onCloseClicked(view: View) {
        // Does nothing if the fragment is no longer attached to an activity.
        activity?.finish()
    }

    private fun onSetupClicked(view: View) {
        openBagSetupStep()
    }

    private fun onRemoveClicked(view: View) {
        showRemoveBagDialog()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ListScreenBinding.inflate(layoutInflater)
        setBinding(binding)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setupViews reads viewModel.userBag, so the view model must be bound
        // first. LiveData delivers values only once the lifecycle is started, so the adapter
        // created in setupViews exists before renderBagList runs.
        bindViewModel()
        setupViews()
    }
}
