package one.upswing.sdk.util;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.example.LifecycleHost;
import com.example.LifecycleObserverDefaults;
import com.example.NoArgFunction;
import com.example.SingleArgFunction;
import com.example.VoidResult;

public abstract class AbsBiometricAuthUtil implements DefaultLifecycleObserver {

    public AbsBiometricAuthUtil() {
    }

    @Override
    public void onCreate(LifecycleHost owner) {
        LifecycleObserverDefaults.onCreate(this, owner);
    }

    @Override
    public final void onDestroy(LifecycleHost owner) {
        LifecycleObserverDefaults.onDestroy(this, owner);
    }

    @Override
    public final void onPause(LifecycleHost owner) {
        LifecycleObserverDefaults.onPause(this, owner);
    }

    @Override
    public final void onResume(LifecycleHost owner) {
        LifecycleObserverDefaults.onResume(this, owner);
    }

    @Override
    public final void onStart(LifecycleHost owner) {
        LifecycleObserverDefaults.onStart(this, owner);
    }

    @Override
    public final void onStop(LifecycleHost owner) {
        LifecycleObserverDefaults.onStop(this, owner);
    }

    public abstract boolean isBiometricAvailable();

    public abstract void authenticate(NoArgFunction<VoidResult> onAuthSucceeded, SingleArgFunction<? super String, VoidResult> onAuthFailed, SingleArgFunction<? super String, VoidResult> onError);
}
