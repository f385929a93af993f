/*
 * Shows a searchable, pull-to-refresh list of gyms that comes from GymListViewModel, and finishes
 * with RESULT_OK once a gym is confirmed on the details screen. Every load starts with a location
 * permission check. If permission is granted it calls search; otherwise it shows the no-permission
 * error view and requests fine and coarse location. search either loads all gyms or runs a trimmed
 * name search, and the view model's state LiveData feeds renderState, which sets the spinner, the
 * error view and the adapter items. The text watcher is attached only between onResume and
 * onPause, so typing triggers searches only while the screen is in the foreground.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.list

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Analytics
import bugreport.interaction.InteractionRecorder
import ui.binding.RefreshableListBinding
import app.storage.SpacingItemDecoration
import injection.InjectionSupport.Injector
import app.errordialog.ErrorHandler
import app.errordialog.ErrorType
import app.analytics.events.HasParams
import app.analytics.events.ScreenEvent
import gyms.GymListAdapter
import gyms.GymListViewModel
import javax.inject.Inject
import app.ui.android.hasLocationPermission
import javax.inject.Provider
import app.res.DimenIds
import app.res.DrawableIds
import app.resource.Resource
import app.resource.getDataOrNull
import si.garratia.impactwrap.common.view.activity.AchievementDetailsReceiver
import si.garratia.impactwrap.common.view.activity.BaseBindingActivity
import si.garratia.impactwrap.common.view.activity.EventListIntent
import si.garratia.impactwrap.oneplatform.ui.gym.details.GymSelectionActivity
import si.garratia.impactwrap.usershared.data.PrisaVio
import app.ui.DimenUtils.dpToPx
import app.ui.fadeIn
import app.ui.hideWithFade
import app.ui.hideKeyboard
import app.ui.showKeyboard
import viewmodel.ViewModelFactory

class GymListActivity : BaseBindingActivity<RefreshableListBinding>(), HasParams {

    private lateinit var adapter: GymListAdapter

    @Inject
    override lateinit var userLog: InteractionRecorder

    @Inject
    override lateinit var analytics: Analytics

    @Inject
    override lateinit var testBuild: Provider<Boolean>

    @Inject
    override lateinit var eventListIntent: EventListIntent

    @Inject
    override lateinit var achievementDetailsReceiver: AchievementDetailsReceiver

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var errorHandler: ErrorHandler

    private lateinit var viewModel: GymListViewModel

    /**
     * Either fine or coarse location is enough to load with refresh set to true. If both are
     * denied, nothing more happens and the no-permission error view set by checkLocationPermission
     * stays visible.
     */
    private val requestLocationPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { isGranted ->
            val granted = isGranted[Manifest.permission.ACCESS_COARSE_LOCATION] == true ||
                isGranted[Manifest.permission.ACCESS_FINE_LOCATION] == true

            if (granted) {
                search(true)
            }
        }

    /**
     * Passes a confirmed selection back up. When GymSelectionActivity returns RESULT_OK, this
     * screen also finishes with RESULT_OK, and any other result leaves the list open.
     */
    private val openGymDetails =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    private val searchWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        }

        // Every edit runs a non-refresh search, so emptying the field falls back to
        // loadGyms(false) instead of a name search.
        override fun afterTextChanged(editable: Editable?) {
            search(false)
        }
    }

    override fun getScreenEvent(): ScreenEvent {
        return ScreenEvent.GymListOpen
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so viewModelFactory and the overridden members are set before
        // setupViewModel and setupViews read them.
        Injector.inject(this)
        super.onCreate(savedInstanceState)
        setBinding(RefreshableListBinding.inflate(layoutInflater))
        setContentView(getBinding().root)
        // Must run before setupViews, which builds the adapter from
        // viewModel.isSelectionEnabled(). renderState uses that adapter, but LiveData only
        // delivers to an observer once the activity is started, which is after the adapter exists.
        setupViewModel()
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // Adding the watcher here means text restored during recreation, which happens before
        // onResume, does not trigger a search.
        getBinding().searchEditText.addTextChangedListener(searchWatcher)
    }

    override fun onPause() {
        super.onPause()
        getBinding().searchEditText.removeTextChangedListener(searchWatcher)
    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, viewModelFactory).get(GymListViewModel::class.java)
        // Clears any observers this activity already registered, so each state change renders only
        // once.
        viewModel.getState().removeObservers(this)
        viewModel.getState().observe(this) {
            if (it != null) {
                renderState(it)
            }
        }

        // Only check for permission while no gyms have been loaded yet
        if (viewModel.getState().value?.getDataOrNull() == null) {
            checkLocationPermission()
        }
    }

    private fun setupViews() = getBinding().run {
        // Pull-to-refresh and the error view's action both go through the permission check instead
        // of loading directly, so a retry without permission asks for it again.
        refreshLayout.setOnRefreshListener { checkLocationPermission() }
        // Pull distances are given in dp and converted to pixels. Refresh triggers at 90dp, before
        // the 110dp maximum pull.
        refreshLayout.setMaxOffSetTop(dpToPx(this@GymListActivity, 110f).toInt())
        refreshLayout.setTriggerOffSetTop(dpToPx(this@GymListActivity, 90f).toInt())
        errorView.actionClickListener = { checkLocationPermission() }
        errorView.binding.container.background =
            ContextCompat.getDrawable(this@GymListActivity, DrawableIds.errorBackground)

        backButton.setOnClickListener { finish() }
        cancelButton.setOnClickListener { toggleSearch(false) }
        searchButton.setOnClickListener { toggleSearch(true) }
        // The search key only hides the keyboard and consumes the event, because the watcher
        // already ran the search. Other actions return false for default handling.
        searchEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEditText.hideKeyboard()
                return@setOnEditorActionListener true
            }
            false
        }

        adapter = GymListAdapter(viewModel.isSelectionEnabled(), this@GymListActivity::gymSelected)

        val recyclerView = recyclerView
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this@GymListActivity, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(
            SpacingItemDecoration(
                recyclerView.resources.getDimensionPixelSize(DimenIds.listItemSpacing),
                true
            )
        )
        // Makes the expression-bodied function return Unit instead of the last call's result.
        Unit
    }

    private fun checkLocationPermission() {
        if (hasLocationPermission()) {
            search(true)
        } else {
            getBinding().run {
                // No load starts on this path, so a spinner started by a pull gets stopped here.
                refreshLayout.setRefreshing(false)
                errorView.visibility = View.VISIBLE
                errorView.setErrorType(ErrorType.NO_LOCATION_PERMISSION)
            }
            requestLocationPermissions()
        }
    }

    private fun toggleSearch(shouldSearch: Boolean) {
        getBinding().run {
            if (shouldSearch) {
                backButton.hideWithFade(200L)
                searchButton.hideWithFade(200L)
                cancelButton.fadeIn(200L)
                searchEditText.fadeIn(200L)
                searchEditText.requestFocus()
                searchEditText.showKeyboard()
            } else {
                backButton.fadeIn(200L)
                searchButton.fadeIn(200L)
                cancelButton.hideWithFade(200L)
                // If the watcher is attached, clearing the text fires search(false), which reloads
                // the full list.
                searchEditText.text.clear()
                searchEditText.hideWithFade(200L)
                searchEditText.hideKeyboard()
                searchEditText.clearFocus()
            }
        }
    }

    private fun gymSelected(gym: PrisaVio) {
        openGymDetails.launch(GymSelectionActivity.createIntent(this, gym))
    }

    private fun search(refresh: Boolean) {
        val gymNameFilter = getBinding().searchEditText.text
        // Empty or whitespace-only text loads every gym and passes the refresh flag on. Other text
        // is trimmed before the name search, so "  gym " is sent as "gym". searchGyms takes no
        // refresh flag.
        if (gymNameFilter.isBlank()) {
            viewModel.loadGyms(refresh)
            return
        }
        viewModel.searchGyms(getBinding().searchEditText.text.toString().trim())
    }

    private fun requestLocationPermissions() {
        requestLocationPermission.launch(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    private fun renderState(it: Resource<List<PrisaVio>>) {
        // The spinner shows exactly while the state is Loading, and every other state stops it.
        getBinding().refreshLayout.setRefreshing(it is Resource.Loading)
        when (it) {
            is Resource.Success -> {
                getBinding().searchButton.visibility = View.VISIBLE
                // An empty result still reaches setItems below, which clears the old rows while
                // the NO_GYMS error view is shown.
                getBinding().errorView.visibility = if (it.data.isEmpty()) View.VISIBLE else View.GONE
                if (it.data.isEmpty()) {
                    getBinding().errorView.setErrorType(ErrorType.NO_GYMS)
                }
                adapter.setItems(it.data)
            }
            is Resource.Error -> {
                // When the list is empty, the error appears inline. When rows are already shown,
                // they are kept and the exception goes to errorHandler instead.
                if (adapter.getItems().isEmpty()) {
                    getBinding().errorView.visibility = View.VISIBLE
                    getBinding().errorView.setError(it.exception)
                } else {
                    errorHandler.showException(this, it.exception)
                }
            }
            else -> {
            }
        }
    }

    companion object {

        /**
         * Creates an intent for this screen. Start it for a result to receive RESULT_OK after a
         * gym is confirmed.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, GymListActivity::class.java)
        }
    }
}
