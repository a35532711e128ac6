/*
 * Gates an action behind user verification on a FragmentActivity. authenticate stores the three
 * handlers in mutable fields. On Android 11 and later, when strong biometrics can be used, it
 * shows a BiometricPrompt that also accepts the device credential; otherwise it launches the
 * system PIN or pattern screen through a launcher registered in onCreate. The prompt callback and
 * the launcher callback both receive this instance. onCreate has to run before authenticate
 * reaches the credential screen, because pinPatternLauncher is lateinit.
 */
package one.upswing.sdk.util

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

class BiometricAuthUtil(
    val activity: FragmentActivity,
    val activityResultRegistry: ActivityResultRegistry
) : AbsBiometricAuthUtil() {

    /**
     * Replaced on every authenticate call; the defaults do nothing.
     */
    var onSuccess: () -> Unit = {}
    var onError: (String) -> Unit = {}
    var onFailure: (String) -> Unit = {}

    lateinit var pinPatternLauncher: ActivityResultLauncher<Intent>

    /**
     * True when a PIN, pattern or password is set or a strong biometric can be used, so a device
     * with only a lock PIN still counts as available.
     */
    override fun isBiometricAvailable(): Boolean {
        val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return (km.isDeviceSecure
                || BiometricManager.from(activity)
            .canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            ) == BiometricManager.BIOMETRIC_SUCCESS)
    }

    override fun authenticate(
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // Stored first, replacing any handlers from an earlier call.
        this.onFailure = onFailure
        this.onSuccess = onSuccess
        this.onError = onError
        // Combining BIOMETRIC_STRONG with DEVICE_CREDENTIAL is only supported from Android 11, so
        // older devices and any canAuthenticate result other than success fall through to the
        // keyguard path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val biometricManager = BiometricManager.from(activity)
            when (biometricManager.canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG
            )) {
                BiometricManager.BIOMETRIC_SUCCESS -> {

                    val biometricPrompt = BiometricPrompt(
                        activity,
                        ContextCompat.getMainExecutor(activity),
                        PromptCallback(this)
                    )
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Authentication")
                        .setSubtitle("Please provide the required information")
                        .setAllowedAuthenticators(
                            BiometricManager.Authenticators.BIOMETRIC_STRONG
                                    or BiometricManager.Authenticators.DEVICE_CREDENTIAL
                        )
                        .build()
                    biometricPrompt.authenticate(promptInfo)
                    // Returning here keeps the credential fallback from also launching.
                    return
                }
            }
        }
        // Fall back to the device PIN/pattern screen, or succeed when the device has no lock
        val km = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (!km.isDeviceSecure) {
            // With no lock screen set, the passed onSuccess runs at once without asking the user.
            onSuccess.invoke()
        } else {
            val authIntent = km.createConfirmDeviceCredentialIntent(
                "Authentication",
                "Please provide the required information"
            )
            pinPatternLauncher.launch(authIntent)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        pinPatternLauncher =
            activityResultRegistry.register(
                "key_pin_pattern_prompt",
                owner,
                ActivityResultContracts.StartActivityForResult(),
                PinPatternResultCallback(this)
            )
    }
}
