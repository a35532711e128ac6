/*
 * Reads the client callback stored in the activity-scoped BiometricViewModel, so a test can fire
 * prompt outcomes directly.
 */
package androidx.biometric;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

/** Test helper: the callback that the activity's shown BiometricPrompt reports to. */
public final class PromptCallbacks {

    public static BiometricPrompt.AuthenticationCallback of(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(BiometricViewModel.class).getClientCallback();
    }
}
