/*
 * Publishes connectivity changes as NetState values through a single LiveData instance. While it
 * has active observers, a broadcast receiver is registered on the application; each broadcast
 * checks Wi-Fi first, then mobile, and compares the result with the static lastNetType to flag a
 * recovery or an interruption. The receiver then sets the new value, tells MainSocketCenter to
 * drop or re-resolve its connection, and, when connected, reloads AppConfig.pageIndex on a
 * background executor.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.lifecycle.LiveData;

import entity.NetState;

import socket.MainSocketCenter;

import store.BaseConfig;

import ui.global.AppConfig;
import ui.global.AppStatus;

public class NetworkStateLiveData extends LiveData<NetState> {
    private static final String tag = "j";
    private static NetworkStateLiveData instance;
    /**
     * Last seen network: -1 for none, 1 for Wi-Fi, 2 for mobile. It is static and shared across
     * broadcasts, so the flags in each NetState describe the change from the previous broadcast.
     */
    public static int lastNetType = -1;
    private Context appContext;
    private NetworkChangeReceiver netReceiver;
    private final IntentFilter netFilter;

    public NetworkStateLiveData(Context context) {
        appContext = context;
        netReceiver = new NetworkChangeReceiver();
        netFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    /**
     * Lazily creates the single instance and points it at the latest non-null context. A null
     * argument returns whatever exists, which is null if no instance has been made yet.
     */
    public static NetworkStateLiveData getInstance(Context appContext) {
        if (appContext != null) {
            if (instance == null) {
                instance = new NetworkStateLiveData(appContext);
            }
            if (instance.appContext != appContext) {
                instance.appContext = appContext;
            }
        }
        return instance;
    }

    @Override
    protected void onActive() {
        super.onActive();
        Logger.debug(tag, "onActive:");
        // LiveData calls onActive and onInactive in matched pairs, so the receiver is registered
        // and unregistered exactly as observers come and go.
        AppStatus.application.registerReceiver(netReceiver, netFilter);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        Logger.debug(tag, "onInactive: ");
        AppStatus.application.unregisterReceiver(netReceiver);
    }

    private static class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo.State wifiState = null;
            NetworkInfo.State mobileState = null;
            NetState netState = new NetState();
            // Mobile state is read only when Wi-Fi is not connected. When neither is connected,
            // both states end up non-connected.
            if (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
                wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (NetworkInfo.State.CONNECTED == wifiState) {
                    // Recovery is flagged only when the previous state was disconnected: a Wi-Fi
                    // broadcast while lastNetType is already 1 sets state 1 but not isNetRecover.
                    if (lastNetType < 0) {
                        netState.isNetRecover = true;
                    }
                    netState.isNetInterrupt = false;
                    netState.state = 1;
                    lastNetType = 1;
                }
            }
            if (NetworkInfo.State.CONNECTED != wifiState
                    && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
                mobileState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
                if (NetworkInfo.State.CONNECTED == mobileState) {
                    if (lastNetType < 0) {
                        netState.isNetRecover = true;
                    }
                    netState.isNetInterrupt = false;
                    netState.state = 2;
                    lastNetType = 2;
                }
            }
            // Interruption is flagged only when a network had been connected: Wi-Fi at lastNetType
            // 1 dropping gives isNetInterrupt true, state -1 and lastNetType -1.
            if (wifiState != NetworkInfo.State.CONNECTED && mobileState != NetworkInfo.State.CONNECTED) {
                if (lastNetType > 0) {
                    netState.isNetInterrupt = true;
                }
                netState.isNetRecover = false;
                netState.state = -1;
                lastNetType = -1;
            }
            // setValue must run on the main thread, where a receiver registered without a handler
            // gets its broadcasts; this call also makes the receiver's context the instance's
            // appContext.
            NetworkStateLiveData.getInstance(context).setValue(netState);
            if (netState.isNetInterrupt) {
                MainSocketCenter.get().connectSocketState(false);
            } else if (netState.isNetRecover) {
                MainSocketCenter.get().parseIp(null);
            }
            if (netState.state > 0) {
                // The config read runs on the executor, off the receiver's thread.
                AppStatus.getExecutor().execute(() -> {
                    AppConfig.pageIndex = BaseConfig.getSPInfo();
                });
            }
        }
    }

}
