package vn.com.cyretro.viewcontroller.milatro.utils;

import com.milatro.MilatroClient;

/**
 * Callers get the connected client in onConnected; onError carries no detail about what failed.
 */
public interface IConnectMilatroCallback {
    void onConnected(MilatroClient milatroClient);

    void onError();
}
