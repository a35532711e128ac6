package one.upswing.sdk.util;

import com.example.NoArgFunction;
import com.example.SingleArgFunction;
import com.example.VoidResult;

final class NoOpsBiometricAuthUtil extends AbsBiometricAuthUtil {

    public NoOpsBiometricAuthUtil() {}

    @Override
    public final boolean isBiometricAvailable() {
        return false;
    }

    @Override
    public final void authenticate(NoArgFunction<VoidResult> onAuthSucceeded, SingleArgFunction<? super String, VoidResult> onAuthFailed, SingleArgFunction<? super String, VoidResult> onError) {
        onAuthSucceeded.invoke();
    }
}
