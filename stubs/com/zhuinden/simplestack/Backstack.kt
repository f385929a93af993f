// Stand-in for com.zhuinden:simple-stack (Backstack), which no package registry serves.
// Written from this project's callers: a history of keys changed through a queue of state
// changes, scoped services per ScopeKey, global services, and saving to a StateBundle.
package com.zhuinden.simplestack

import android.os.Parcelable
import com.zhuinden.statebundle.StateBundle

/**
 * A navigation history. Changes are queued and handed one at a time to the [StateChanger]; the
 * history becomes the new one when the changer reports completion. Without a state changer a
 * change is committed at once; the first changer attached is then shown the current history.
 *
 * Scopes: each key that is a [ScopeKey] gets a scope built by [ScopedServices] before the change
 * is shown; a scope whose tag no key in the history uses any more is destroyed after the change
 * completes, its [ScopedServices.Registered] services told in reverse order. The scope of the top
 * key is the active one: its [ScopedServices.Activated] services are told when it becomes active
 * and when it stops being active (before being destroyed).
 */
class Backstack {
    private var history: History<Any> = History.of()
    private var isSetUp = false
    private var isInitialized = false
    private var stateChanger: StateChanger? = null
    private var scopedServices: ScopedServices? = null
    private var globalServices: Map<String, Any> = emptyMap()
    private var globalServicesRegistered = false
    private val queue = ArrayDeque<PendingChange>()
    private var changeInProgress: StateChange? = null

    /** Scope tag to its services, both in creation order. */
    private val scopes = LinkedHashMap<String, LinkedHashMap<String, Any>>()

    /** The history that scope lookups follow: the one being shown, or the one about to be. */
    private var scopeHistory: List<Any> = emptyList()

    /** Tags of the scopes whose services were told they are active. */
    private val activeScopes = LinkedHashSet<String>()

    /** Saved service states waiting for their scopes to be built again. */
    private var restoredStates: StateBundle? = null

    fun setup(initialKeys: List<*>) {
        check(!isSetUp) { "setup() was already called" }
        require(initialKeys.isNotEmpty()) { "Initial keys cannot be empty" }
        history = History.from(initialKeys.map { requireNotNull(it) { "A key cannot be null" } })
        isSetUp = true
    }

    fun setScopedServices(scopedServices: ScopedServices) {
        check(!globalServicesRegistered) { "Scoped services must be set before the first state change" }
        this.scopedServices = scopedServices
    }

    fun setGlobalServices(globalServices: GlobalServices) {
        check(!globalServicesRegistered) { "Global services must be set before the first state change" }
        this.globalServices = globalServices.services
    }

    /**
     * Attaches the changer. The first one attached gets the initial state change (from no keys to
     * the set-up history, direction [StateChange.REPLACE]); changes queued meanwhile follow it.
     */
    fun setStateChanger(stateChanger: StateChanger) {
        checkSetUp()
        this.stateChanger = stateChanger
        if (!isInitialized) {
            isInitialized = true
            queue.addFirst(PendingChange(initialize = true) { current -> current to StateChange.REPLACE })
        }
        processNext()
    }

    /** Detaches the changer; from then on changes are committed at once, with nothing shown. */
    fun removeStateChanger() {
        stateChanger = null
    }

    fun hasStateChanger(): Boolean = stateChanger != null

    fun isStateChangePending(): Boolean = changeInProgress != null || queue.isNotEmpty()

    @Suppress("UNCHECKED_CAST")
    fun <T> getHistory(): History<T> {
        checkSetUp()
        return history as History<T>
    }

    fun <T> top(): T = getHistory<T>().top()

    /**
     * Opens [newKey]: if an equal key is already in the history, everything above it is removed
     * (backward); otherwise the key is added on top (forward).
     */
    fun goTo(newKey: Any) {
        enqueue { current ->
            val index = current.indexOf(newKey)
            if (index >= 0) current.subList(0, index + 1) to StateChange.BACKWARD
            else current + newKey to StateChange.FORWARD
        }
    }

    /**
     * Removes the top key. Returns false, changing nothing, when only one key is left and no
     * change is pending.
     */
    fun goBack(): Boolean {
        checkSetUp()
        // No service is asked first; the library offers the back event to
        // ScopedServices.HandlesBack services before popping a key.
        if (!isStateChangePending() && history.size <= 1) return false
        enqueue { current ->
            if (current.size > 1) current.dropLast(1) to StateChange.BACKWARD else current to StateChange.REPLACE
        }
        return true
    }

    /**
     * Of the library's navigation calls only goTo, goBack, replaceTop and setHistory are here;
     * jumpToRoot, moveToTop and goUp are not.
     */
    fun replaceTop(newKey: Any, direction: Int) {
        enqueue { current -> current.dropLast(1) + newKey to direction }
    }

    fun setHistory(newHistory: List<*>, direction: Int) {
        require(newHistory.isNotEmpty()) { "New history cannot be empty" }
        val keys = newHistory.map { requireNotNull(it) { "A key cannot be null" } }
        enqueue { keys to direction }
    }

    /** Finds [serviceTag] in the scope [scopeTag] only (or among the global services). */
    fun <T> getService(scopeTag: String, serviceTag: String): T {
        val services = servicesOf(scopeTag) ?: throw IllegalStateException("The scope [$scopeTag] does not exist")
        @Suppress("UNCHECKED_CAST")
        return services[serviceTag] as T?
            ?: throw IllegalStateException("The service [$serviceTag] does not exist in scope [$scopeTag]")
    }

    fun hasService(scopeTag: String, serviceTag: String): Boolean =
        servicesOf(scopeTag)?.containsKey(serviceTag) == true

    fun hasScope(scopeTag: String): Boolean = scopes.containsKey(scopeTag)

    /**
     * Finds [serviceTag] in the scope [scopeTag], then in the scopes of the keys below that key in
     * the history (nearest first), then among the global services.
     */
    fun <T> lookupFromScope(scopeTag: String, serviceTag: String): T {
        for (tag in lookupOrder(scopeTag)) {
            val services = servicesOf(tag) ?: continue
            if (services.containsKey(serviceTag)) {
                @Suppress("UNCHECKED_CAST")
                return services[serviceTag] as T
            }
        }
        throw IllegalStateException("The service [$serviceTag] was not found from scope [$scopeTag]")
    }

    fun canFindFromScope(scopeTag: String, serviceTag: String): Boolean =
        lookupOrder(scopeTag).any { servicesOf(it)?.containsKey(serviceTag) == true }

    /**
     * Saves the history (its keys must be Parcelable) and the state of every [Bundleable]
     * service, keyed by scope tag and service tag.
     */
    fun toBundle(): StateBundle {
        val bundle = StateBundle()
        bundle.putParcelableArrayList(HISTORY, ArrayList(history.map { it as Parcelable }))
        val states = StateBundle()
        for ((scopeTag, services) in scopes + (GLOBAL_SCOPE_TAG to globalServices)) {
            val scopeState = StateBundle()
            for ((serviceTag, service) in services) {
                if (service is Bundleable) scopeState.putBundle(serviceTag, service.toBundle())
            }
            if (!scopeState.isEmpty()) states.putBundle(scopeTag, scopeState)
        }
        bundle.putBundle(SCOPES, states)
        return bundle
    }

    /**
     * Restores what [toBundle] saved: the saved history replaces the set-up keys, and each saved
     * service state is given to its service when that scope is built. Call it after [setup] and
     * before the first state changer is attached; a null bundle changes nothing.
     */
    fun fromBundle(bundle: StateBundle?) {
        checkSetUp()
        check(!globalServicesRegistered) { "fromBundle() must be called before the first state change" }
        if (bundle == null) return
        bundle.getParcelableArrayList<Parcelable>(HISTORY)?.takeIf { it.isNotEmpty() }?.let {
            history = History.from(it.toList<Any>())
        }
        restoredStates = bundle.getBundle(SCOPES)
    }

    /** Destroys every scope, then the global services; for a backstack that is thrown away. */
    fun finalizeScopes() {
        for (tag in scopes.keys.toList().asReversed()) destroyScope(tag)
        if (globalServicesRegistered) {
            globalServicesRegistered = false
            deactivate(GLOBAL_SCOPE_TAG)
            globalServices.values.toList().asReversed().forEach { (it as? ScopedServices.Registered)?.onServiceUnregistered() }
        }
    }

    private fun enqueue(change: (History<Any>) -> Pair<List<Any>, Int>) {
        checkSetUp()
        queue.addLast(PendingChange(initialize = false, change))
        processNext()
    }

    private fun processNext() {
        if (changeInProgress != null) return
        val next = queue.removeFirstOrNull() ?: return
        // The initial change shows the set-up history as if coming from no keys at all.
        val previous: History<Any> = if (next.initialize) History.of() else history
        val (keys, direction) = next.compute(history)
        require(keys.isNotEmpty()) { "New history cannot be empty" }
        val change = StateChange(this, previous, History.from(keys), direction)
        buildScopes(change.newKeys)
        changeInProgress = change
        val changer = stateChanger
        // With no changer the change is committed at once; the library keeps it queued until a
        // state changer is set again.
        if (changer == null) {
            complete(change)
        } else {
            changer.handleStateChange(change) { complete(change) }
        }
    }

    private fun complete(change: StateChange) {
        check(changeInProgress === change) { "The state change $change was already completed" }
        history = change.newKeys
        changeInProgress = null
        scopeHistory = history
        val active = setOfNotNull((history.last() as? ScopeKey)?.getScopeTag())
        for (tag in activeScopes - active) deactivate(tag)
        for (tag in active - activeScopes) activate(tag)
        val used = history.mapNotNull { (it as? ScopeKey)?.getScopeTag() }.toSet()
        for (tag in scopes.keys.toList().asReversed()) {
            if (tag !in used) destroyScope(tag)
        }
        processNext()
    }

    private fun buildScopes(keys: List<Any>) {
        scopeHistory = keys
        if (!globalServicesRegistered) {
            globalServicesRegistered = true
            restore(GLOBAL_SCOPE_TAG, globalServices)
            globalServices.values.forEach { (it as? ScopedServices.Registered)?.onServiceRegistered() }
            activate(GLOBAL_SCOPE_TAG)
        }
        for (key in keys) {
            val tag = (key as? ScopeKey)?.getScopeTag() ?: continue
            if (scopes.containsKey(tag)) continue
            val services = LinkedHashMap<String, Any>()
            scopes[tag] = services
            scopedServices?.bindServices(ServiceBinder(this, key, tag, services))
            restore(tag, services)
            services.values.forEach { (it as? ScopedServices.Registered)?.onServiceRegistered() }
        }
    }

    private fun restore(scopeTag: String, services: Map<String, Any>) {
        // A saved state is given once: a scope built again later starts fresh.
        val states = restoredStates?.remove(scopeTag) as StateBundle? ?: return
        for ((serviceTag, service) in services) {
            if (service is Bundleable && states.containsKey(serviceTag)) service.fromBundle(states.getBundle(serviceTag))
        }
    }

    private fun activate(scopeTag: String) {
        if (!activeScopes.add(scopeTag)) return
        servicesOf(scopeTag)?.values?.forEach { (it as? ScopedServices.Activated)?.onServiceActive() }
    }

    private fun deactivate(scopeTag: String) {
        if (!activeScopes.remove(scopeTag)) return
        servicesOf(scopeTag)?.values?.toList()?.asReversed()?.forEach { (it as? ScopedServices.Activated)?.onServiceInactive() }
    }

    private fun destroyScope(scopeTag: String) {
        deactivate(scopeTag)
        val services = scopes.remove(scopeTag) ?: return
        services.values.toList().asReversed().forEach { (it as? ScopedServices.Registered)?.onServiceUnregistered() }
    }

    private fun servicesOf(scopeTag: String): Map<String, Any>? =
        if (scopeTag == GLOBAL_SCOPE_TAG) globalServices else scopes[scopeTag]

    private fun lookupOrder(scopeTag: String): List<String> {
        val tags = scopeHistory.mapNotNull { (it as? ScopeKey)?.getScopeTag() }
        val index = tags.lastIndexOf(scopeTag)
        val below = if (index < 0) emptyList() else tags.subList(0, index).asReversed()
        return (listOf(scopeTag) + below + GLOBAL_SCOPE_TAG).distinct()
    }

    private fun checkSetUp() = check(isSetUp) { "setup() must be called first" }

    private class PendingChange(
        val initialize: Boolean,
        val compute: (History<Any>) -> Pair<List<Any>, Int>,
    )

    private companion object {
        const val GLOBAL_SCOPE_TAG = "__SIMPLE_STACK_INTERNAL_GLOBAL_SCOPE__"
        const val HISTORY = "HISTORY"
        const val SCOPES = "SCOPES"
    }
}
