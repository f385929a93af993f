/*
 * Runs the subclass's suspend onNetworkReady in the supplied scope whenever a network with
 * internet capability becomes available, once register has been called.
 */
package app.auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import dispatch.core.MainCoroutineScope
import kotlinx.coroutines.launch

abstract class NetworkAvailabilityWatcher(
    private val context: Context,
    private val scope: MainCoroutineScope,
) : ConnectivityManager.NetworkCallback() {

    fun register() {
        // Networks without the internet capability do not match this request, so onAvailable is
        // not called for them.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()

        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager

        connectivityManager.registerNetworkCallback(request, this)
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)

        // onAvailable cannot suspend, so the work is launched in scope; it fires for each matching
        // network, so onNetworkReady may run repeatedly.
        scope.launch {
            onNetworkReady()
        }
    }

    abstract suspend fun onNetworkReady()
}
