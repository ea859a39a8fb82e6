/*
 * Tracks the device's default network and publishes its state as a LiveData of
 * NetworkConnectivityType. initConnectivityAndRegisterNetworkCallback must run first: it gets the
 * ConnectivityManager, registers this singleton as the default-network callback and sets a
 * starting value synchronously. The system's available, lost and unavailable callbacks then go
 * through notifyObservers, which drops repeats and posts changes asynchronously.
 * unregisterNetworkCallback stops updates.
 */
package com.talrabex.corelib.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import androidx.lifecycle.MutableLiveData
import com.talrabex.commons.logs.Logger

object NetworkConnectivityWrapper : ConnectivityManager.NetworkCallback() {

    private val TAG: String = NetworkConnectivityWrapper::class.java.simpleName

    private var connectivityManager: ConnectivityManager? = null

    /**
     * Holds the last state handed to postValue. postValue delivers later on the main thread, so
     * the LiveData value alone can be stale when two callbacks arrive close together.
     */
    @Volatile
    private var lastPostedType: NetworkConnectivityType? = null

    var connectivityObservable: MutableLiveData<NetworkConnectivityType> = MutableLiveData()
        private set

    /**
     * Uses setValue, so this must be called on the main thread.
     */
    fun initConnectivityAndRegisterNetworkCallback(context: Context) {
        val appContext = context.applicationContext
        // Cleared so that notifyObservers compares against the value set below, not a state left
        // from an earlier registration.
        lastPostedType = null
        try {

            connectivityManager = appContext.getSystemService(ConnectivityManager::class.java)
            connectivityManager?.registerDefaultNetworkCallback(this)

            if (connectivityManager?.activeNetwork == null) {
                connectivityObservable.value = NetworkConnectivityType.UNAVAILABLE
            } else {
                connectivityObservable.value = NetworkConnectivityType.AVAILABLE
            }
        } catch (exception: RuntimeException) {
            Logger.e(TAG, "registerNetworkCallback: ", exception)
            connectivityObservable.value = NetworkConnectivityType.UNAVAILABLE
        }
    }

    fun unregisterNetworkCallback() {
        try {
            connectivityManager?.unregisterNetworkCallback(this)
        } catch (exception: RuntimeException) {
            Logger.e(TAG, "unregisterNetworkCallback: ", exception)
        }
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        Logger.i(TAG, "NetworkCallback: onAvailable")
        notifyObservers(NetworkConnectivityType.AVAILABLE)
    }

    /**
     * Logs only; this and the later callbacks that only log never change the published state.
     */
    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
        Logger.d(TAG, "NetworkCallback: onLosing")
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        Logger.i(TAG, "NetworkCallback: onLost")
        notifyObservers(NetworkConnectivityType.LOST)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Logger.i(TAG, "NetworkCallback: onUnavailable")
        notifyObservers(NetworkConnectivityType.UNAVAILABLE)
    }

    override fun onCapabilitiesChanged(
        network: Network,
        networkCapabilities: NetworkCapabilities
    ) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        Logger.d(TAG, "NetworkCallback: onCapabilitiesChanged")
    }

    override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
        super.onLinkPropertiesChanged(network, linkProperties)
        Logger.d(TAG, "NetworkCallback: onLinkPropertiesChanged")
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        super.onBlockedStatusChanged(network, blocked)
        Logger.d(TAG, "NetworkCallback: onBlockedStatusChanged")
    }

    /**
     * Sees a posted value only once it reaches the main thread, so the result can briefly lag a
     * callback.
     */
    fun isNetworkAvailable(): Boolean =
        connectivityObservable.value == NetworkConnectivityType.AVAILABLE



    /**
     * Example: with AVAILABLE already posted, a second onAvailable finds currentType AVAILABLE and
     * posts nothing, while onLost posts LOST.
     */
    private fun notifyObservers(newNetworkConnectivityType: NetworkConnectivityType) {
        // Post only if there is a change
        val currentType = lastPostedType ?: connectivityObservable.value
        if (currentType != newNetworkConnectivityType) {
            lastPostedType = newNetworkConnectivityType
            connectivityObservable.postValue(newNetworkConnectivityType)
        }
    }
}
