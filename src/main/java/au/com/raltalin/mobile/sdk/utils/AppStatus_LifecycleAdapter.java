/*
 * Turns lifecycle events into foreground and background notices for an AppStatus. ON_START calls
 * onAppBringToForeground and ON_STOP calls onAppEnterToBackground. Every other event, and any
 * onAny pass, calls nothing.
 */
package au.com.raltalin.mobile.sdk.utils;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * GeneratedAdapter for au.com.raltalin.mobile.sdk.utils.AppStatus
 */
public class AppStatus_LifecycleAdapter implements GeneratedAdapter {
    final AppStatus mReceiver;

    AppStatus_LifecycleAdapter(AppStatus receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        // ON_STOP is checked before ON_START, but each branch returns and the events are distinct,
        // so the order does not change which handler runs.
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onAppEnterToBackground$app_productionRelease", 1)) {
                mReceiver.onAppEnterToBackground$app_productionRelease();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onAppBringToForeground$app_productionRelease", 1)) {
                mReceiver.onAppBringToForeground$app_productionRelease();
            }
            return;
        }
    }
}
