/*
 * Builds a fresh Moshi, NetworkModule and authenticated client on every call, so callers that
 * reuse the result should keep it, as a lazy property does.
 */
package network

import app.network2.MoshiModule
import app.workout.json.SegmentAdapterFactory
import dispatch.core.DefaultCoroutineScope
import javax.inject.Provider
import service.BackendSettings
import service.ServiceFactory

/**
 * The app's services over the fixture's backend, built like [BackendFixture.serviceFactory] but
 * with the app's segment-list adapter too, which every workout template needs.
 */
fun BackendFixture.templateServices(): ServiceFactory {
    // Unlike BackendFixture.moshi, this Moshi gets SegmentAdapterFactory in its second argument.
    val moshi = MoshiModule.createMoshi(MoshiModule.defaultAdapters(), setOf(SegmentAdapterFactory()))
    val module = app.network2.NetworkModule()
    val client = module.createAuthenticatedOkHttpClient(auth, "test", false, false)
    return module.createApi(DefaultCoroutineScope(), Provider { moshi }, Provider { client }, BackendSettings.defaultBaseUrl)
}
