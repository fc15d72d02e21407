// Stand-in for the MVVM helper library (me.hgj.jetpackmvvm): posts a NetState whenever the device's
// default network comes or goes, once a fragment observes it.
package me.hgj.jetpackmvvm.network.manager

import android.net.ConnectivityManager
import android.net.Network
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

data class NetState(val isSuccess: Boolean)

class NetworkStateManager private constructor() : ConnectivityManager.NetworkCallback() {
    private var connectivity: ConnectivityManager? = null
    val mNetworkStateCallback = NetStateLiveData()

    inner class NetStateLiveData : MutableLiveData<NetState>() {
        fun observeInFragment(fragment: Fragment, observer: (NetState) -> Unit) {
            val manager = fragment.requireContext().getSystemService(ConnectivityManager::class.java)
            if (manager !== connectivity) {
                manager.registerDefaultNetworkCallback(this@NetworkStateManager)
                connectivity = manager
            }
            observe(fragment) { observer(it) }
        }
    }

    override fun onAvailable(network: Network) = mNetworkStateCallback.postValue(NetState(true))

    override fun onLost(network: Network) = mNetworkStateCallback.postValue(NetState(false))

    companion object {
        val instance by lazy { NetworkStateManager() }
    }
}
