/*
 * Base for biometric authentication helpers that also observe a lifecycle. Every lifecycle
 * callback except onCreate is final and only calls the interface default, so subclasses can hook
 * setup in onCreate but nowhere else, and must supply isBiometricAvailable and authenticate.
 */
package one.upswing.sdk.util;

import androidx.lifecycle.DefaultLifecycleObserver;

import androidx.lifecycle.LifecycleOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class AbsBiometricAuthUtil implements DefaultLifecycleObserver {

    public AbsBiometricAuthUtil() {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }

    public abstract boolean isBiometricAvailable();

    /**
     * Results come back only through callbacks: onAuthSucceeded takes no value, while onAuthFailed
     * and onError each receive a String.
     */
    public abstract void authenticate(Function0<Unit> onAuthSucceeded, Function1<? super String, Unit> onAuthFailed, Function1<? super String, Unit> onError);
}
