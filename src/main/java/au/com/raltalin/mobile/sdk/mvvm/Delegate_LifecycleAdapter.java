/*
 * Forwards lifecycle events from an observed owner to the matching handler on a Delegate.
 * ON_START, ON_STOP, ON_RESUME and ON_PAUSE go to the handlers with those names, and ON_DESTROY
 * goes to onRelease. ON_CREATE and ON_ANY reach no handler. The only state is the receiver, which
 * is fixed at construction.
 */
package au.com.raltalin.mobile.sdk.mvvm;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * GeneratedAdapter for au.com.raltalin.mobile.sdk.mvvm.Delegate
 */
public class Delegate_LifecycleAdapter implements GeneratedAdapter {
    /**
     * The Delegate that receives every forwarded event; it is set once and never replaced.
     */
    final Delegate mReceiver;

    Delegate_LifecycleAdapter(Delegate receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
            MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for every-event dispatch, so an onAny pass ends here and
        // nothing is called.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger the handler always runs. With a logger, approveCall lets the name
            // through only if it was not already approved for this call type, so a handler reached
            // through more than one adapter runs once per event.
            if (!hasLogger || logger.approveCall("onStartEvent$app_productionRelease", 1)) {
                mReceiver.onStartEvent$app_productionRelease();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStopEvent$app_productionRelease", 1)) {
                mReceiver.onStopEvent$app_productionRelease();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onResumeEvent$app_productionRelease", 1)) {
                mReceiver.onResumeEvent$app_productionRelease();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_PAUSE) {
            if (!hasLogger || logger.approveCall("onPauseEvent$app_productionRelease", 1)) {
                mReceiver.onPauseEvent$app_productionRelease();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onRelease$app_productionRelease", 1)) {
                mReceiver.onRelease$app_productionRelease();
            }
            return;
        }
    }
}
