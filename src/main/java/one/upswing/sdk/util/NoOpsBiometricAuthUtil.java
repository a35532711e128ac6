/*
 * Reports biometrics as unavailable and treats every authenticate call as an immediate success.
 */
package one.upswing.sdk.util;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

final class NoOpsBiometricAuthUtil extends AbsBiometricAuthUtil {

    public NoOpsBiometricAuthUtil() {}

    @Override
    public final boolean isBiometricAvailable() {
        return false;
    }

    @Override
    public final void authenticate(Function0<Unit> onAuthSucceeded, Function1<? super String, Unit> onAuthFailed, Function1<? super String, Unit> onError) {
        // Runs on the calling thread before returning; onAuthFailed and onError are never called.
        onAuthSucceeded.invoke();
    }
}
